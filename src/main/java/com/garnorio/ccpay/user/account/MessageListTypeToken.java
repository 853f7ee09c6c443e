/*
 * Captures the generic type of a map from string keys to a ResultVo holding an ArrayList of MsgVo,
 * used to parse the message list reply.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.component.vo.ResultVo;

import java.util.ArrayList;
import java.util.Map;

class MessageListTypeToken extends TypeToken<Map<String, ResultVo<ArrayList<MsgVo>>>> {
    final MsgListFragment owner;

    MessageListTypeToken(MsgListFragment msgListFragment) {
        super();
        owner = msgListFragment;
    }
}
