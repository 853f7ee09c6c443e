/*
 * Gson type token for a string-keyed map of ResultVo with an unspecified payload.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class ResultMapType extends TypeToken<Map<String, ResultVo<?>>> {
}
