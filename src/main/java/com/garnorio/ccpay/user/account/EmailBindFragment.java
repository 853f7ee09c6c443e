/*
 * Shows a form that binds an email address to the user's account with a verification code. The
 * get-code button sends a code only after the text passes UserSession.isEmail. The confirm button
 * checks that both fields are non-empty, then passes the trimmed address and code to
 * UserSession.updateProfileWithCode under the field name "email". It reuses the person_code layout
 * that the phone forms also inflate, so hint, length limit and title are set in code.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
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

public class EmailBindFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ValidateCodeBtn getCodeBtn;
    private EdittextDeleteLayout emailLayout;
    private EditText codeEdit;

    private void initViews() {
        getCodeBtn = (ValidateCodeBtn) rootView.findViewById(R.id.get_code);
        getCodeBtn.setOnClickListener(this);

        // 设置帐号输入
        emailLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext);
        // The layout is shared with the phone forms, so the hint asking for an email must be set
        // here.
        emailLayout.editText.setHint(getString(R.string.email));
        // 验证码输入
        codeEdit = (EditText) rootView.findViewById(R.id.edite_code);

        // 设置最大输入长度
        emailLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        rootView.findViewById(R.id.confirm).setOnClickListener(this);

        // 设置标题内容
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(R.string.bind_email);
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // Starts false and becomes true only when every check passes; on each call only the first
        // empty field gets an error and focus.
        boolean result = false;
        // 邮箱验证
        if (emailLayout.editText.getText().toString().trim().equals("")) {
            // Only emptiness is checked here, not format: "abc" with a non-empty code passes, and
            // the format is tested only when a code is requested.
            emailLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" +
                    getActivity().getResources().getString(R.string.print_email)
                    + "</font>"));
            emailLayout.editText.requestFocus();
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
                    "email",
                    emailLayout.editText.getText()
                            .toString().trim(), codeEdit
                            .getText().toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm submits the binding; get_code asks ValidateCodeBtn to send a code, with false as
        // second argument, as the email branch of FindPasswordFragment also passes.
        if (id == R.id.confirm) {
            submitBind();
        } else if (id == R.id.get_code) {
            if (UserSession.isEmail(emailLayout.editText.getText().toString().trim())) {
                getCodeBtn.sendCode(emailLayout.editText.getText().toString().trim(), false);
            } else {
                emailLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" +
                        getActivity().getResources().getString(R.string.email_error)
                        + "</font>"));
                emailLayout.editText.requestFocus();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews looks up views inside rootView, so it has to run after inflation and before
        // the view is returned.
        rootView = inflater.inflate(R.layout.person_code, container, false);
        initViews();
        return rootView;
    }
}
