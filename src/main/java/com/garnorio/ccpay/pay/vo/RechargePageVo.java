/*
 * Recharge page data from one response: the rebate rule text and the recharge-ratio map, each
 * filled from the API method named in its key.
 */
package com.garnorio.ccpay.pay.vo;

import com.google.gson.annotations.SerializedName;
import com.garnorio.component.vo.BaseVo;
import com.garnorio.component.vo.ResultVo;

import java.io.Serializable;
import java.util.Map;

public class RechargePageVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("activity.getRebateRule")
    public ResultVo<String> rebateRule;
    /**
     * Both recharge callbacks require isSuccess and non-null results here before opening the
     * top-up screen.
     */
    @SerializedName("payment.getRechargeRatio")
    public ResultVo<Map<String, String>> rechargeRatio;
}
