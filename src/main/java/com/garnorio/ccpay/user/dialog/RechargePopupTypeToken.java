/*
 * Gson type token for a map from request key to ResultVo<Map<String, String>>, used when
 * RechargePopupDialog builds its popup request.
 */
package com.garnorio.ccpay.user.dialog;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class RechargePopupTypeToken extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
    final RechargePopupDialog dialog;

    RechargePopupTypeToken(RechargePopupDialog rechargePopupDialog) {
        this.dialog = rechargePopupDialog;
    }
}
