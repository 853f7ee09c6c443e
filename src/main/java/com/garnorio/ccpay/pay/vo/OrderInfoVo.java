/*
 * Serializable order record with identifiers, prices and quantity held as strings, buyer name, id
 * and phone, a paySuccess flag and rebate fields. Numeric values are strings, so callers must
 * parse them before doing arithmetic.
 */
package com.garnorio.ccpay.pay.vo;

import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

public class OrderInfoVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String displayUserName;
    public String globalNotification;
    public String orderPrice;
    public String packageName;
    public String partnerTransactionNo;
    public String payPrice;
    public boolean paySuccess;
    public String preTransactionNo;
    public String productName;
    public String quantity;
    public String rebateCcplayMoney;
    public String rebateCoupon;
    public String remark;
    public String sellPrice;
    public String status;
    public String transactionNo;
    public String userId;
    public String userPhone;
}
