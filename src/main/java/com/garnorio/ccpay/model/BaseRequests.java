/*
 * Static helpers that build ParamRequest and UserRequest objects for named server actions and send
 * payment requests, plus a fragment back-stack utility; PayApi and its subclasses inherit them.
 * sendPayRequest defaults the response type to ResultMapType, while sendPayRequestWithType lets
 * the caller choose it, then attaches params and listener before calling load(1).
 */
package com.garnorio.ccpay.model;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.request.UserRequest;

import java.lang.reflect.Type;

public class BaseRequests {

    public static UserRequest createRequest(Context context, Type dataType, String action) {
        return new UserRequest(context, dataType, action);
    }

    public static ParamRequest createTaskRequest(Context ctx, Type type, boolean showDialog, String message, String... actions) {
        return new ParamRequest(ctx, type, showDialog, message, actions);
    }

    public static ParamRequest createMultiRequest(Context context, Type type, String... actions) {
        return new ParamRequest(context, type, actions);
    }

    public static void sendPayRequest(Context context, String actionName, PaymentRequest params, boolean showProgress, String progressMsg, ResponseListener objListener) {
        sendPayRequestWithType(context, actionName, params, showProgress, progressMsg, objListener, new ResultMapType().getType());
    }

    public static void sendPayRequestWithType(Context context, String actionName, PaymentRequest params, boolean showProgress, String progressMsg, ResponseListener objListener, Type type) {
        // The action name is passed as the only entry of the actions varargs, so the request
        // carries exactly one named action.
        ParamRequest request = createTaskRequest(context, type, showProgress, progressMsg, actionName);
        request.setParams(params);
        request.setListener(objListener);
        request.load(1);
    }

    /**
     * Pops entries from the top of the back stack until the entry named targetTag is on top; if no
     * entry has that name, every entry is popped. Support-library pops are queued rather than
     * immediate, so the loop walks the entries by index from top to bottom while the earlier pops
     * are still pending.
     */
    public static void popBackStackUntil(String targetTag, FragmentManager fManager) {
        for (int k = fManager.getBackStackEntryCount() - 1; k >= 0; k--) {
            if (TextUtils.equals(targetTag, fManager.getBackStackEntryAt(k).getName())) {
                return;
            }
            fManager.popBackStack(); //pop until is found
        }
    }
}
