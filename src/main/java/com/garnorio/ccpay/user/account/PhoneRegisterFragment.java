/*
 * Registers an account by phone. Number, password and SMS code are checked in that order, then
 * sent as a user.register request whose reply PhoneRegisterCallback handles. The get_code button
 * requests a code only after UserSession.isPhoneNumber accepts the typed number. Other buttons
 * switch to RegisterFragment or open the service terms page in BrowserActivity.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.ccpay.view.ValidateCodeBtn;

import java.util.TreeMap;

/**
 * 手机注册
 */
public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Package-visible because PhoneRegisterCallback reads it after the reply, so it must still
     * hold the number used to register.
     */
    EdittextDeleteLayout phoneLayout;
    private EdittextDeleteLayout pwdLayout;
    private EditText codeEdit;
    private ValidateCodeBtn codeBtn;

    private void initViews() {
        phoneLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext_phone);
        pwdLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext_pwd);
        codeEdit = (EditText) rootView.findViewById(R.id.edite_code);
        rootView.findViewById(R.id.confirm).setOnClickListener(this);
        rootView.findViewById(R.id.register_user).setOnClickListener(this);
        codeBtn = (ValidateCodeBtn) rootView.findViewById(R.id.get_code);
        codeBtn.setOnClickListener(this);
        rootView.findViewById(R.id.user_protocol).setOnClickListener(this);
        // The password box masks its text and the phone box takes digits only.
        pwdLayout.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        phoneLayout.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.phone_register);
    }

    /**
     * Checks stop at the first empty field, in the order phone, password, code, and mark that
     * field with an error and focus. Values are trimmed, so spaces alone count as empty.
     */
    private void submit(){
        //验证信息
        String phone = phoneLayout.editText.getText().toString().trim();
        if(phone.equals("")){
            phoneLayout.editText.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.print_phone) + "</font>"));
            phoneLayout.editText.requestFocus();
            return;
        }
        String pwd = pwdLayout.editText.getText().toString().trim();
        if(pwd.equals("")){
            pwdLayout.editText.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.print_pwd) + "</font>"));
            pwdLayout.editText.requestFocus();
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if(code.equals("")){
            codeEdit.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.code_null) + "</font>"));
            codeEdit.requestFocus();
            return;
        }

        PaymentRequest paymentRequest = new PaymentRequest(getActivity());
        TreeMap<String, String> params = paymentRequest.getOrCreatePageParams("user.register");
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("code", code);
        // signup_type marks this as a phone sign-up on the user.register method.
        params.put("signup_type","phone");

        // UserInfoTypeToken sets the reply type, so results arrive as UserInfo, which the callback
        // casts.
        ParamRequest request = PayApi.createTaskRequest(getActivity(), new UserInfoTypeToken(this).getType(), true, null,
                new String[]{"user.register"});
        request.setListener(new PhoneRegisterCallback(this));
        request.setParams(paymentRequest);
        // Sends the request; the reply comes back through PhoneRegisterCallback.
        request.load(1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.confirm) {
            submit();
        } else if (id == R.id.register_user) {
            switchFragment(this, new RegisterFragment());
        } else if (id == R.id.user_protocol) {
            // Opens the service terms page in the in-app browser through the httpUrl extra.
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            intent.putExtra("httpUrl", "http://android-api.example/help/payment/serviceterm");
            startActivity(intent);
        } else if (id == R.id.get_code) {
            // A badly formatted number shows a toast and no code is requested. The number is
            // trimmed before both the check and the send.
            if(!UserSession.isPhoneNumber(phoneLayout.editText.getText().toString().trim())){
                ToastMaker.makeText(getActivity(), getString(R.string.phone_format), 1500).show();
                return;
            }
            codeBtn.sendCode(phoneLayout.editText.getText().toString().trim(), true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.person_phone_register, container, false);
        initViews();
        return rootView;
    }
}
