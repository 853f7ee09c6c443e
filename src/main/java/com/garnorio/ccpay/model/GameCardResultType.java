package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

/**
 * Gson token for the gamecard submit response, giving string-map results. The GameCardPay
 * reference plays no part in the type.
 */
class GameCardResultType extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
    final GameCardPay gameCardPay;

    GameCardResultType(GameCardPay gameCardPay) {
        this.gameCardPay = gameCardPay;
    }
}
