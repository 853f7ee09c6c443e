/*
 * Bundles several API results that arrive in one response; each @SerializedName key names the API
 * method whose ResultVo fills that field.
 */
package com.garnorio.ccpay.pay.vo;

import com.google.gson.annotations.SerializedName;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.component.vo.BaseVo;
import com.garnorio.component.vo.ResultVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class OrderPageVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("sdkMessage.floatInCasher")
    public ResultVo<MsgVo> msgVo;
    @SerializedName("payment.createOrder")
    public ResultVo<OrderInfoVo> orderInfo;
    /**
     * Same OrderInfoVo shape as orderInfo, filled from the recharge method instead of order
     * creation.
     */
    @SerializedName("payment.recharge")
    public ResultVo<OrderInfoVo> orderInfoRe;
    @SerializedName("payment.paymentChannels")
    public ResultVo<ArrayList<PayWayVo>> payWay;
    /**
     * Two-level map: each outer key leads to its own map of string settings.
     */
    @SerializedName("payment.serviceInfo")
    public ResultVo<Map<String, Map<String, String>>> serviceInfo;
}
