/*
 * Collects a username and password and registers a new account. submitRegister checks that both
 * trimmed fields are non-empty, marking the first empty one with an error. It then builds a
 * user.register request with signup_type "username" and sends it through a ParamRequest whose
 * reply is parsed as a ResultVo of UserInfo and handled by RegisterCallback. A second link opens
 * the service terms in BrowserActivity.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.view.EdittextDeleteLayout;

import java.util.TreeMap;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private EdittextDeleteLayout pwdEdit;
    /**
     * Package-visible so RegisterCallback can read the login name when the reply arrives.
     */
    EdittextDeleteLayout nameEdit;

    private void initViews() {
        nameEdit = (EdittextDeleteLayout) rootView.findViewById(R.id.edittextname);
        pwdEdit = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext_pwd);

        // 提交注册
        rootView.findViewById(R.id.confirm).setOnClickListener(this);
        // 用户协议
        rootView.findViewById(R.id.user_protocol).setOnClickListener(this);
        // 设置标题内容
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(R.string.username_register);
    }

    /**
     * 开始进行注册
     */
    private void submitRegister() {
        // 获取帐号和密码
        String loginname = nameEdit.editText.getText().toString().trim();
        // Both values are trimmed, so a password of only spaces counts as empty and outer spaces
        // are never sent.
        String password = pwdEdit.editText.getText().toString().trim();

        // 验证帐号不能为空
        if (loginname == null || loginname.equals("")) {
            nameEdit.editText.setError(Html.fromHtml("<font color = '#333333'>" +
                    getActivity().getResources().getString(R.string.print_username) + "</font>"));
            nameEdit.editText.requestFocus();
        } else if (password.equals("")) {
            // 验证密码不能为空
            pwdEdit.editText.setError(Html.fromHtml("<font color = '#333333'>" +
                    getActivity().getResources().getString(R.string.print_pwd) + "</font>"));
            pwdEdit.editText.requestFocus();
        } else {
            // 开始注册
            // 发起注册api请求
            PaymentRequest request = new PaymentRequest(getActivity());
            TreeMap<String, String> map = request.getOrCreatePageParams("user.register");
            map.put("username", loginname);
            map.put("password", password);
            // signup_type is fixed to username because this form collects only a username and
            // password.
            map.put("signup_type", "username");
            // The token type tells the request how to parse the reply. Listener and params are set
            // before load(1) starts the request.
            ParamRequest apiRequest = PayApi.createTaskRequest(getActivity(), new RegisterTypeToken(this).getType(),
                    true, null, new String[]{"user.register"});
            apiRequest.setListener(new RegisterCallback(this));
            apiRequest.setParams(request);
            apiRequest.load(1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm) {
            submitRegister();
        } else if (id == R.id.user_protocol) {
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            // Opens the service terms page in the in-app browser.
            intent.putExtra("httpUrl", "http://android-api.store.example/help/payment/serviceterm");
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews looks up views inside rootView, so it runs after inflation and before the view
        // is returned.
        rootView = inflater.inflate(R.layout.person_register, container, false);
        initViews();
        return rootView;
    }
}
