/*
 * Animation listener for BillSelectView's enter animation whose callbacks take no action.
 */
package com.garnorio.ccpay.view;

import android.view.animation.Animation;

class EnterAnimationListener implements Animation.AnimationListener {
    final BillSelectView owner;

    EnterAnimationListener(BillSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
