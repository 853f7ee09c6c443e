/*
 * Passes a click on any banner image to the banner's click listener, handing over the banner
 * rather than the clicked view, and does nothing when no listener is set.
 */
package com.garnorio.component;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;

    BannerClickListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.banner.clickListener != null)
            adapter.banner.clickListener.onClick(adapter.banner);
    }
}
