/*
 * Shows a phone number or email passed in and, on confirm, forwards the edited value to the
 * matching bind screen. The type argument picks the mode: 1 is phone and 2 is email, which sets
 * both the title and the next fragment. The text box starts with the data argument.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;

/**
 * 用于手机/邮箱的修改
 */
public class DataUpdateFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private TextView valueText;
    private int type;

    private void initViews(){
        valueText = (TextView) rootView.findViewById(R.id.edittext);
        if(getArguments() != null){
            type = getArguments().getInt("type");
            valueText.setText(getArguments().getString("data"));
        }
        rootView.findViewById(R.id.confirm).setOnClickListener(this);
        // With no arguments type stays 0, so no title is set and confirm does nothing.
        if(type == 1){
            ((TextView) rootView.findViewById(R.id.title)).setText(R.string.phone);
        }else if (type == 2){
            ((TextView) rootView.findViewById(R.id.title)).setText(R.string.email);
        }
    }

    private void goNext(){
        Bundle bundle = new Bundle();
        // The next screen receives the current text under the same data key this screen read.
        bundle.putString("data", valueText.getText().toString());
        if(type == 1) {
            PhoneBindFragment next = new PhoneBindFragment();
            next.setArguments(bundle);
            switchFragment(this, next);
        }else if (type == 2){
            EmailBindFragment next = new EmailBindFragment();
            next.setArguments(bundle);
            switchFragment(this, next);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            goNext();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.person_data_update, container, false);
        initViews();
        return rootView;
    }
}
