/*
 * Shares one Gson instance for converting objects to and from JSON; fromJson returns Object for
 * callers to cast.
 */
package com.solbetix.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
