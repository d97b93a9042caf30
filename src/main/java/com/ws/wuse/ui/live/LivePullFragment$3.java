package com.ws.wuse.ui.live;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class LivePullFragment$3 implements View.OnTouchListener {
    final LivePullFragment fragment;
    final GestureDetector gestureDetector;

    LivePullFragment$3(final LivePullFragment fragment, GestureDetector gestureDetector) {
        this.fragment = fragment;
        this.gestureDetector = gestureDetector;
    }

    /**
     * Every touch on the root view goes to the gesture detector; its return value decides whether
     * the touch is used.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
