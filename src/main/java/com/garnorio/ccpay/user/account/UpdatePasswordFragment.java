/*
 * Changes the signed-in user's password. The old password, new password and a retype are checked,
 * then old_password and new_password are sent as user.updatePassword, with UpdatePasswordCallback
 * handling the reply. No user id is added to the parameters here.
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

/**
 * 修改密码
 */
public class UpdatePasswordFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private EdittextDeleteLayout oldPwdLayout;
    private EdittextDeleteLayout newPwdLayout;
    private EdittextDeleteLayout retypePwdLayout;

    private void initViews() {
        oldPwdLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.old_pwd);
        newPwdLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.new_pwd);
        retypePwdLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.retype_pwd);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.update_pwd);
        // Confirm is the only listener; the title is fixed to the update-password text.
        rootView.findViewById(R.id.confirm).setOnClickListener(this);
    }

    /**
     * Checks run in order: old password, new password, retype, then match, each stopping at the
     * first failure. The old-password check does not trim, unlike the next two, while the value
     * sent is trimmed.
     */
    private void submit() {
        //验证
        if (oldPwdLayout.editText.getText().toString().equals("")) {
            oldPwdLayout.editText.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.old_pwd) + "</font>"));
            oldPwdLayout.editText.requestFocus();
            return;
        }
        if (newPwdLayout.editText.getText().toString().trim().equals("")) {
            newPwdLayout.editText.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.new_pwd) + "</font>"));
            newPwdLayout.editText.requestFocus();
            return;

        }
        if (retypePwdLayout.editText.getText().toString().trim().equals("")) {
            retypePwdLayout.editText.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.retype_pwd) + "</font>"));
            retypePwdLayout.editText.requestFocus();
            return;

        }
        // Compares untrimmed text, so "abc " against "abc" fails even though both would be sent as
        // "abc".
        if (!newPwdLayout.editText.getText().toString().equals(retypePwdLayout.editText.getText().toString())) {
            retypePwdLayout.editText.setError(Html.fromHtml("<font color = '#333333'>"  + getActivity().getResources().getString(R.string.print_retype) + "</font>"));
            retypePwdLayout.editText.requestFocus();
            return;

        }

        //提交
        PaymentRequest paymentRequest = new PaymentRequest(getActivity());
        TreeMap<String, String> params = paymentRequest.getOrCreatePageParams("user.updatePassword");
        // Both passwords are trimmed before sending.
        params.put("new_password", newPwdLayout.editText.getText().toString().trim());
        params.put("old_password", oldPwdLayout.editText.getText().toString().trim());
        PayApi.sendPayRequest(getActivity(), "user.updatePassword", paymentRequest, true, null, new UpdatePasswordCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            submit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.person_updatepwd, container, false);
        initViews();
        return rootView;
    }
}
