/*
 * Receives the sdkMessage.popup result and, when the server allows it, copies summary,
 * detail_link, title and show_recharge into RechargePopupDialog and shows it; in every other case
 * the dialog is never shown.
 */
package com.garnorio.ccpay.user.dialog;

import android.text.TextUtils;

import com.garnorio.api.ResponseListener;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class RechargePopupResultCallback implements ResponseListener {
    final RechargePopupDialog dialog;

    RechargePopupResultCallback(RechargePopupDialog rechargePopupDialog) {
        this.dialog = rechargePopupDialog;
    }

    @Override // com.garnorio.api.ResponseListener
    public void onResponse(Object object, int page) {
        Map<String, String> map;
        if (object != null) {
            // Cast without a type check, so the response must be the ResultVo shape that
            // RechargePopupTypeToken describes.
            ResultVo<Map<String, String>> popupMessage = (ResultVo) object;
            // The popup is shown only when the server sets show_popup to "1"
            if (popupMessage != null && popupMessage.isSuccess && (map = popupMessage.results) != null && TextUtils.equals(map.get("show_popup"), "1")) {
                this.dialog.setContentText(map.get("summary"));
                this.dialog.detailLink = map.get("detail_link");
                this.dialog.title = map.get("title");
                // Only the exact string "1" turns on the recharge button; a missing or different
                // value hides it.
                this.dialog.showRecharge = TextUtils.equals(map.get("show_recharge"), "1");
                // show() runs after every field is set, so the dialog's onCreate sees them on
                // first display.
                this.dialog.show();
            }
        }
    }
}
