/*
 * Makes the NumAnimView's imageKingAircraft visible as soon as the animator it is attached to
 * starts. There is no end callback, so nothing here hides the image again.
 */
package com.ws.wuse.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 帝王飞机的动画监听
 */
class KingAircraftAnimListener extends AnimatorListenerAdapter {

    final NumAnimView numAnimView;

    KingAircraftAnimListener(NumAnimView numAnimView) {
        this.numAnimView = numAnimView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        numAnimView.imageKingAircraft.setVisibility(View.VISIBLE);
    }
}
