/*
 * Fills a message list row from a MsgVo: title, summary and creation time, with the title color
 * set by the read flag. The views are looked up in onFinishInflate, so bindView needs an inflated
 * row. A null item leaves the last binding in place.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.component.ItemBinder;
import com.garnorio.component.ItemListAdapter;

/**
 * 消息列表项，已读的消息标题变灰
 */
public class MsgItemView extends RelativeLayout implements ItemBinder {

    private TextView titleView;

    private TextView contentView;

    private TextView timeView;

    public MsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindView(Object obj, int position, ItemListAdapter<?> adapter) {
        if (obj != null) {
            MsgVo msg = (MsgVo) obj;
            titleView.setText(msg.title);
            // Read messages get #8e8e8e and unread messages get #333333. The color is set on every
            // bind, so a recycled row never keeps the wrong color.
            titleView.setTextColor(msg.isRead ? Color.parseColor("#8e8e8e") : Color.parseColor("#333333"));
            contentView.setText(msg.summary);
            // create_datetime is shown as given, with no formatting.
            timeView.setText(msg.create_datetime);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        timeView = (TextView) findViewById(R.id.time);
    }
}
