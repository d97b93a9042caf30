package com.ws.wuse.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps isAnimRunning true during the hide slide so flings are ignored; cancel and end both clear
 * it.
 */
class LivePullFragment$15 extends AnimatorListenerAdapter {
    final LivePullFragment fragment;

    LivePullFragment$15(LivePullFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animator animation) {
        LivePullFragment.setAnimRunning(fragment, true);
    }

    public void onAnimationCancel(Animator animation) {
        LivePullFragment.setAnimRunning(fragment, false);
    }

    public void onAnimationEnd(Animator animation) {
        LivePullFragment.setAnimRunning(fragment, false);
    }
}
