/*
 * Lets a user recover a password by proving control of a phone number or an email address typed
 * into one account field. Get_code sends a code to whichever kind the text matches. Confirm
 * validates the form, then sends user.checkPhone or user.checkEmail with the trimmed account and
 * code. The reply goes to FindPasswordPhoneCallback or FindPasswordEmailCallback, which read
 * accountLayout and codeEdit again to build the reset screen's arguments, so those two fields are
 * package-visible.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.ccpay.view.ValidateCodeBtn;

import java.util.TreeMap;

public class FindPasswordFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ValidateCodeBtn getCodeBtn;
    EdittextDeleteLayout accountLayout;
    EditText codeEdit;
    private Button confirmBtn;
    /**
     * Set when a code is requested: true when the account is a phone number, false when it is an
     * email address.
     */
    private boolean isPhoneMode;

    private void initViews() {
        // 帐号/手机号输入
        accountLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext);
        // 验证码输入
        codeEdit = (EditText) rootView.findViewById(R.id.edite_code);
        // 获取验证码
        getCodeBtn = (ValidateCodeBtn) rootView.findViewById(R.id.get_code);
        getCodeBtn.setOnClickListener(this);

        accountLayout.editText.setHint(getString(R.string.find_pwd));

        // 设置最大输入长度
        accountLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        // 下一步
        confirmBtn = (Button) rootView.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(this);
        confirmBtn.setText(getString(R.string.finish_verify));

        // 设置标题内容
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(R.string.retrieve_pwd);
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        boolean result = false;
        // Checks run in order: empty account, account that is neither phone nor email, empty code.
        // The first failure sets an error and focus and the method returns false. Both account
        // failures show the same find_pwd_format message.
        if (accountLayout.editText.getText().toString().trim().equals("")) {
            accountLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" +
                    getActivity().getResources().getString(R.string.find_pwd_format)
                    + "</font>"));
            accountLayout.editText.requestFocus();
        } else if (!UserSession
                .isPhoneNumber(accountLayout.editText
                        .getText().toString().trim()) && !UserSession.isEmail(accountLayout.editText
                .getText().toString().trim())) {
            accountLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" +
                    getActivity().getResources().getString(R.string.find_pwd_format)
                    + "</font>"));
            accountLayout.editText.requestFocus();
        } else if (codeEdit.getText().toString().trim().equals("")) {
            // 验证码是不是空
            codeEdit.setError(Html.fromHtml("<font color = '#333333'>" +
                    getActivity().getResources().getString(R.string.code_null)
                    + "</font>"));
            codeEdit.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检测邮箱
     */
    private void checkEmailCode() {
        // 检测验证码
        PaymentRequest request = new PaymentRequest(getActivity());
        // The keys are put into the map taken from request, and only request is handed to PayApi,
        // so they reach the server through it.
        TreeMap<String, String> map = request.getOrCreatePageParams("user.checkEmail");
        map.put("email", accountLayout.editText.getText()
                .toString().trim());
        // The email check names its code field email_code, while the phone check uses plain code.
        map.put("email_code", codeEdit.getText().toString()
                .trim());
        PayApi.sendPayRequest(getActivity(), "user.checkEmail", request, true, null, new FindPasswordEmailCallback(this));
    }

    /**
     * 检测手机
     */
    private void checkPhoneCode() {
        // 验证是否正确
        PaymentRequest request = new PaymentRequest(getActivity());
        TreeMap<String, String> map = request.getOrCreatePageParams("user.checkPhone");
        map.put("phone", accountLayout.editText.getText()
                .toString().trim());
        map.put("code", codeEdit.getText().toString()
                .trim());
        // The reply goes to FindPasswordPhoneCallback, which needs this fragment to read the
        // fields again.
        PayApi.sendPayRequest(getActivity(), "user.checkPhone", request, true, null, new FindPasswordPhoneCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm) {
            if (validateInput()) {
                // Phone is tested first; text that passed validateInput but is not a phone number
                // must be an email, so it takes the email check.
                if (UserSession.isPhoneNumber(accountLayout.editText.getText().toString().trim())) {
                    checkPhoneCode();
                } else {
                    checkEmailCode();
                }
            }
        } else if (id == R.id.get_code) {
            // Unlike confirm, this branch reports text that is neither phone nor email with a
            // toast, not a field error.
            if (UserSession
                    .isPhoneNumber(accountLayout.editText.getText()
                            .toString().trim())
                    || UserSession.isEmail(accountLayout.editText.getText()
                    .toString().trim())) {
                // true is passed to sendCode for a phone number and false for an email, the same
                // split the two bind forms use.
                if (UserSession
                        .isPhoneNumber(accountLayout.editText
                                .getText().toString().trim())) {
                    isPhoneMode = true;
                    getCodeBtn.sendCode(accountLayout.editText
                            .getText().toString().trim(), true);
                } else {
                    isPhoneMode = false;
                    getCodeBtn.sendCode(accountLayout.editText
                            .getText().toString().trim(), false);
                }
            } else {
                ToastMaker
                        .makeText(getActivity(),
                                getString(R.string.find_pwd_format),
                                1500) .show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same person_code layout as the bind forms; initViews sets the hint, limit, button text
        // and title for this use.
        rootView = inflater.inflate(R.layout.person_code, container, false);
        initViews();
        return rootView;
    }
}
