/*
 * Gson TypeToken subclass whose getType() returns the full Map<String,
 * ResultVo<ArrayList<BillVo>>> type used to parse bill-list replies.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.BillVo;
import com.garnorio.component.vo.ResultVo;

import java.util.ArrayList;
import java.util.Map;

class BillListTypeToken extends TypeToken<Map<String, ResultVo<ArrayList<BillVo>>>> {
    final BillListFragment fragment;
    BillListTypeToken(BillListFragment fragment){this.fragment = fragment;}}
