package com.ws.wuse.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps isAnimRunning true during the show slide so flings are ignored; cancel and end both clear
 * it.
 */
class LivePullFragment$13 extends AnimatorListenerAdapter {
    final LivePullFragment fragment;

    LivePullFragment$13(LivePullFragment fragment) {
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
