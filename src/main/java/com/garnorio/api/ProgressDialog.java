/*
 * Non-cancelable progress dialog that shows a message in its layout's title view, using a
 * transparent style unless a theme is given.
 */
package com.garnorio.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class ProgressDialog extends Dialog {

    private String message;
    private TextView titleView;

    public ProgressDialog(Context context, int themeResId, String message) {
        // A theme id of 0 selects the default transparent style.
        super(context, themeResId == 0 ? R.style.lion_dialog_transparent
                : themeResId);
        this.message = message;
        setCancelable(false);
    }

    public ProgressDialog(Context context, String message) {
        this(context, 0, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_progress_dialog);
        titleView = (TextView) findViewById(R.id.title);
    }

    @Override
    public void show() {
        super.show();
        // The text is set after super.show because the first show runs onCreate, which is where
        // titleView is found.
        if (message != null && titleView != null) {
            titleView.setText(message);
        }
    }
}
