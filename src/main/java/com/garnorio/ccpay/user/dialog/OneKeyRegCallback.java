/*
 * Receives the registered user and their username when the user confirms the registration dialog.
 */
package com.garnorio.ccpay.user.dialog;

import com.garnorio.ccpay.user.vo.UserInfo;

public interface OneKeyRegCallback {
    void onConfirm(UserInfo userInfo, String userName);
}
