/*
 * A UserRequest for the message list that has MsgHelper load read status into each received MsgVo
 * before the normal result handling runs.
 */
package com.garnorio.ccpay.user.account;

import android.content.Context;

import com.garnorio.ccpay.request.UserRequest;
import com.garnorio.ccpay.user.session.MsgHelper;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.List;

class MessageListAdapter extends UserRequest {
    final MsgListFragment owner;

    private Context context ;
    public MessageListAdapter(MsgListFragment msgListFragment, Context context,
                               Type type, String method) {
        super(context, type, method);
        owner = msgListFragment;
        this.context = context ;
    }

    @Override
    public void handleResult(ResultVo<?> resultVo, int pageIndex) {
        // 读取消息列表完成后进行已读标记处理
        ResultVo<List<MsgVo>> result = (ResultVo<List<MsgVo>>) resultVo;
        // Read status is loaded only for a successful reply with a list; any other reply goes
        // straight to the base handling.
        if (result.isSuccess && result.results != null) {
            // 加载消息状态
            MsgHelper.loadReadStatus(context, result.results);
        }
        // Runs after loading read status, so the base handling gets messages with their read flags
        // already set; it also runs for failed replies.
        super.handleResult(resultVo, pageIndex);
    }

}
