/*
 * Animation listener that hides BillSelectView once its exit animation ends.
 */
package com.garnorio.ccpay.view;

import android.view.View;
import android.view.animation.Animation;

class ExitAnimationListener implements Animation.AnimationListener {
    final BillSelectView owner;

    ExitAnimationListener(BillSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is set only at the end, so the whole exit animation stays visible.
        owner.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
