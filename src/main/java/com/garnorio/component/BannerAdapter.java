package com.garnorio.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solbetix.widget.DataListAdapter;
import com.garnorio.component.vo.AdVo;

class BannerAdapter extends DataListAdapter<AdVo> {

    final  LionBanner banner;

    BannerAdapter(LionBanner banner) {
        this.banner = banner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = banner.getImageView();
            imageView.setOnClickListener(new BannerClickListener(this));
        } else {
            imageView = (ImageView)convertView;
        }

        AdVo ad = getItemData(position);
        banner.displayImage(imageView, ad.cover);
        return imageView;
    }
}
