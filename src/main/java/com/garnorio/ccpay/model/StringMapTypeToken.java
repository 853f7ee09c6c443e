/*
 * Gson type token for a plain string map; QqPayCallback uses it to parse the orderInfo JSON.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    final QqPayCallback host;

    StringMapTypeToken(QqPayCallback callback) {
        super();
        this.host = callback;
    }
}
