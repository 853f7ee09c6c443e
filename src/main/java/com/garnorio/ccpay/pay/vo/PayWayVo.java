/*
 * Serializable description of one payment channel, as listed under payment.paymentChannels in
 * OrderPageVo.
 */
package com.garnorio.ccpay.pay.vo;

import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

public class PayWayVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code;
    public String discountValues;
    public String icon;
    public String id;
    public String name;
    public String remark;
}
