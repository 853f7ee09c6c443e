/*
 * Handles a tap on a row of MsgListFragment's list. The tapped MsgVo is saved through MsgHelper,
 * and the first tap lowers the owner's unread count. The message then opens in BrowserActivity at
 * its detail link with its title. Last, the adapter is told the data changed, so the new isRead
 * flag is redrawn.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.user.session.MsgHelper;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.component.ItemListAdapter;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListFragment owner;

    MessageItemClickListener(MsgListFragment msgListFragment) {
        owner = msgListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ItemListAdapter<Object> adapter = owner.loadingHelper.getAdapter();
        MsgVo msgVo = (MsgVo) adapter.getItem(position);
        // Rows whose item is null are ignored.
        if (msgVo != null) {
            // 点击保存该消息
            MsgHelper.save(owner.getActivity(), msgVo);
            // The guard keeps repeat taps on the same message from lowering unreadCount more than
            // once.
            if (!msgVo.isRead) {
                owner.unreadCount = owner.unreadCount
                        - 1;
                msgVo.isRead = true;
            }
            // 跳转到网页显示消息内容
            Intent intent = new Intent(
                    owner.getActivity(),
                    BrowserActivity.class);
            intent.putExtra("httpUrl",
                    msgVo.detail_link);
            intent.putExtra("title", msgVo.title);
            owner.getActivity().startActivity(intent);
            adapter.notifyDataSetChanged();
        }
    }
}
