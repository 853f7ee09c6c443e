/*
 * Message dialog built from the server's sdkMessage.popup data. The constructor requests it, and
 * RechargePopupResultCallback fills the text, detail link, title and recharge flag, then shows the
 * dialog only when the server allows it. Confirm opens the detail page. When showRecharge is set,
 * the cancel button is restyled as a recharge button that fetches the recharge configuration and
 * opens the top-up screen through RechargePopupPageCallback.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garnorio.api.MultiKeyRequest;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.MsgDialog;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.user.session.UserSession;

public class RechargePopupDialog extends MsgDialog {
    String detailLink;
    /**
     * Set by the result callback before show(), so onCreate can read it when it decides whether
     * the cancel button is visible.
     */
    boolean showRecharge = false;
    String title;

    public RechargePopupDialog(Context context) {
        super(context);
        setContentText(getContext().getString(R.string.ccpay_bind_phone_tips));
        setCancelText(getContext().getString(R.string.start_dailog_recharge_btn));
        setConfirmText(getContext().getString(R.string.start_dailog_detail_btn));
        // The dialog is not shown here; it appears only if the popup response allows it.
        loadPopup();
    }

    private void loadPopup() {
        // The type token tells the parser to expect a map from key to ResultVo<Map<String,
        // String>> for the single requested key.
        MultiKeyRequest httpRequest = UserSession.createMultiRequest(getContext(), new RechargePopupTypeToken(this).getType(), new String[]{"sdkMessage.popup"});
        httpRequest.setListener(new RechargePopupResultCallback(this));
        PaymentRequest paymentRequest = new PaymentRequest(getContext());
        paymentRequest.getOrCreatePageParams("sdkMessage.popup");
        httpRequest.setParams(paymentRequest);
        // Loads page 1; the listener is attached before loading starts.
        httpRequest.load(1);
    }

    final void openRecharge() {
        PayApi.fetchRechargeConfig(getContext(), new RechargePopupPageCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        if (this.titleView != null) {
            this.titleView.setVisibility(View.GONE);
        }
        if (this.contentView != null) {
            this.contentView.setGravity(Gravity.LEFT);
        }
        TextView textView = this.cancelButton;
        // Without the recharge flag the cancel button is hidden, leaving only the detail button.
        if (this.showRecharge) {
            i = View.VISIBLE;
        } else {
            i = View.GONE;
        }
        textView.setVisibility(i);
        if (this.cancelButton != null && this.showRecharge) {
            this.cancelButton.setTextAppearance(getContext(), R.style.gray_btn_style);
            this.cancelButton.setBackgroundResource(R.drawable.red_btn);
            this.cancelButton.setOnClickListener(new RechargePopupOpenListener(this));
        }
        setConfirmListener(new RechargePopupDetailListener(this));
    }
}
