/*
 * One card type with its code, name and notice, plus face values whose "name" entry is shown when
 * picked.
 */
package com.garnorio.ccpay.pay.vo;

import com.garnorio.component.vo.BaseVo;

import java.util.ArrayList;
import java.util.Map;

public class TopUpCardInfoVo extends BaseVo {
    public String code;
    public String name;
    public String notice;
    public ArrayList<Map<String, String>> numberList;
}
