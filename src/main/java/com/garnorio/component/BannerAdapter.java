/*
 * Turns a list of AdVo ads into image views for a LionBanner. Each position gets a new image view
 * from the banner, or a recycled one, and the banner displays that ad's cover in it.
 */
package com.garnorio.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnorio.component.vo.AdVo;

class BannerAdapter extends ItemListAdapter<AdVo> {

    final  LionBanner banner;

    BannerAdapter(LionBanner banner) {
        this.banner = banner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A click listener is attached only when a view is first created. Recycled views keep the
        // one they already have, so it is not added again on each bind.
        if (convertView == null) {
            imageView = banner.createImageView();
            imageView.setOnClickListener(new BannerClickListener(this));
        } else {
            imageView = (ImageView)convertView;
        }

        banner.displayImage(imageView, getItem(position).cover);
        return imageView;
    }
}
