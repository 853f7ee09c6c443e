/*
 * Sets a new password after a phone code step. Phone and code come in as arguments, the new
 * password is typed twice, and submit sends user.resetPasswordByPhone with
 * ResetPasswordByPhoneCallback handling the reply. It uses the same person_findpwd layout and the
 * same checks as the email variant.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.view.EdittextDeleteLayout;

import java.util.TreeMap;

public class ResetPasswordByPhoneFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;
    private EdittextDeleteLayout newPwdLayout;
    private EdittextDeleteLayout retypePwdLayout;
    private String phone;
    private String code;

    private void initViews() {
        newPwdLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.new_pwd);
        retypePwdLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.retype_pwd);
        rootView.findViewById(R.id.confirm).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.update_pwd);
        // Without arguments, phone and code stay null and go into the request that way.
        if(getArguments() != null){
            phone = getArguments().getString("phone");
            code = getArguments().getString("code");
        }
    }

    /**
     * Checks run in order: new password not blank, retype not blank, then the two must match. The
     * first failure marks its box, takes focus and stops.
     */
    private void submit() {
        //验证
        String pwd = newPwdLayout.editText.getText().toString().trim();
        if (pwd.equals("")) {
            newPwdLayout.editText.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.new_pwd) + "</font>"));
            newPwdLayout.editText.requestFocus();
            return;
        }
        if(retypePwdLayout.editText.getText().toString().trim().equals("")){
            retypePwdLayout.editText.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.retype_pwd) + "</font>"));
            retypePwdLayout.editText.requestFocus();
            return;
        }
        // The match compares untrimmed text while the sent password is trimmed. For example, "abc
        // " against "abc" fails to match, but "abc " typed twice sends "abc".
        if (!newPwdLayout.editText.getText().toString().equals(retypePwdLayout.editText.getText().toString())){
            retypePwdLayout.editText.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.print_retype) + "</font>"));
            retypePwdLayout.editText.requestFocus();
            return;
        }

        //提交
        PaymentRequest paymentRequest = new PaymentRequest(getActivity());
        TreeMap<String, String> params = paymentRequest.getOrCreatePageParams("user.resetPasswordByPhone");
        params.put("phone", phone);
        params.put("new_password", pwd);
        params.put("code", code);
        // The reply goes to ResetPasswordByPhoneCallback, which finishes the activity on success.
        PayApi.sendPayRequest(getActivity(), "user.resetPasswordByPhone", paymentRequest, true, null, new ResetPasswordByPhoneCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            submit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.person_findpwd, container, false);
        initViews();
        return rootView;
    }
}
