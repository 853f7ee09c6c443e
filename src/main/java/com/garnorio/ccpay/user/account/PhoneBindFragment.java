/*
 * Shows a form that binds a phone number to the user's account with a verification code. The
 * get-code button sends a code only when the number passes UserSession.isPhoneNumber. The confirm
 * button validates the number's presence and format and a non-empty code, then passes the trimmed
 * values to UserSession.updateProfileWithCode under the field name "phone". It inflates the same
 * person_code layout as the email and recovery forms, adjusting hint, input type and title in
 * code.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.ccpay.view.ValidateCodeBtn;

public class PhoneBindFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ValidateCodeBtn getCodeBtn;
    private EdittextDeleteLayout phoneLayout;
    private EditText codeEdit;

    private void initViews() {
        getCodeBtn = (ValidateCodeBtn) rootView.findViewById(R.id.get_code);
        getCodeBtn.setOnClickListener(this);

        // 设置帐号输入
        phoneLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext);
        phoneLayout.editText.setHint(getString(R.string.phone_number));
        // Number input only changes the keyboard; the format is still tested with isPhoneNumber
        // before a code is sent or a bind submitted.
        phoneLayout.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 验证码输入
        codeEdit = (EditText) rootView.findViewById(R.id.edite_code);

        rootView.findViewById(R.id.confirm).setOnClickListener(this);

        // 设置标题内容
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(R.string.bind_phone);
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // Starts false and is set true only when all checks pass. The order is empty number, bad
        // format, then empty code, and each call marks only the first failure with an error and
        // focus.
        boolean result = false;
        // 手机号验证
        if (phoneLayout.editText.getText().toString().trim().equals("")) {
            // Empty and malformed numbers get different messages, print_phone and phone_format.
            phoneLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" +
                    getActivity().getResources().getString(R.string.print_phone)
                    + "</font>"));
            phoneLayout.editText.requestFocus();
        } else if (!UserSession
                .isPhoneNumber(phoneLayout.editText
                        .getText().toString().trim())) {
            phoneLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" +
                    getActivity().getResources().getString(R.string.phone_format)
                    + "</font>"));
            phoneLayout.editText.requestFocus();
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
     * 提交绑定操作
     */
    private void submitBind() {
        // 验证输入
        if (validateInput()) {
            // 进行绑定
            UserSession.updateProfileWithCode(this, getActivity(),
                    "phone",
                    phoneLayout.editText.getText()
                            .toString().trim(), codeEdit
                            .getText().toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm validates and submits the binding; get_code sends a code only for a valid
        // number.
        if (id == R.id.confirm) {
            submitBind();
        } else if (id == R.id.get_code) {
            if (UserSession
                    .isPhoneNumber(phoneLayout.editText.getText().toString().trim())) {
                // Passes true as the second argument, where the email bind form passes false.
                getCodeBtn.sendCode(phoneLayout.editText.getText().toString().trim(), true);
            } else {
                phoneLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" +
                        getActivity().getResources().getString(R.string.phone_format)
                        + "</font>"));
                phoneLayout.editText.requestFocus();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews looks up views inside rootView, so it runs after inflation and before the view
        // is returned.
        rootView = inflater.inflate(R.layout.person_code, container, false);
        initViews();
        return rootView;
    }
}
