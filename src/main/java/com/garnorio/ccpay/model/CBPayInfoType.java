/*
 * Gson type token for a string-keyed map of ResultVo wrapping CBPayInfoVo, used when requesting
 * cashier payment info.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.CBPayInfoVo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class CBPayInfoType extends TypeToken<Map<String, ResultVo<CBPayInfoVo>>> {
}
