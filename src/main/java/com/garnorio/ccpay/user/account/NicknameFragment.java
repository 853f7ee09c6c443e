/*
 * Edits the user's nickname. The box starts with the nick_name argument, and confirm sends the
 * trimmed text to UserSession.updateProfile under the nick_name field. What happens after saving
 * is left to updateProfile, which receives this fragment.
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
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;

/**
 * 修改昵称
 */
public class NicknameFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private EdittextDeleteLayout nickEdit;

    private void save(){
        // Blank or whitespace-only input gets an inline error and focus, and nothing is sent.
        if(nickEdit.editText.getText().toString().trim().equals("")){
            nickEdit.editText.setError(Html.fromHtml("<font color = '#333333'>"+ getString(R.string.print_nickname) + "</font>"));
            nickEdit.editText.requestFocus();
        }else {
            UserSession.updateProfile(this, getActivity(), "nick_name", nickEdit.editText.getText().toString().trim());
        }
    }

    private void initViews(){
        nickEdit = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext);
        rootView.findViewById(R.id.confirm).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.update_nickname);
        // A missing bundle, a missing key and an empty value all leave the box empty.
        nickEdit.editText.setText(getArguments() == null || getArguments().getString("nick_name") == null || getArguments().getString("nick_name").equals("") ? "" : getArguments().getString("nick_name"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            save();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.person_update_nickname, container, false);
        initViews();
        return rootView;
    }
}
