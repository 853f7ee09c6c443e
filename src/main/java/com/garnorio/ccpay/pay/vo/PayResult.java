/*
 * Result handed to a pay listener: a status code such as "0003" for a cancelled order, plus title,
 * body, amount, trade number and a display message.
 */
package com.garnorio.ccpay.pay.vo;

import com.garnorio.component.vo.BaseVo;

public class PayResult extends BaseVo {
    public String statusCode;
    public String title;
    public String body;
    public String money;
    public String trade_no;
    public String msg;

    /**
     * Arguments are stored in the order given, with no checks.
     */
    public PayResult(String statusCode, String title, String body, String money, String trade_no, String msg) {
        this.statusCode = statusCode;
        this.title = title;
        this.body = body;
        this.money = money;
        this.trade_no = trade_no;
        this.msg = msg;
    }
}
