/*
 * Holds one parameter map per key, plus the credentials used to sign them. buildRequestBody stamps
 * each map with the credentials, signs it into a token, combines the tokens into one signature and
 * returns all maps as JSON. getSignature returns a current value only after that call.
 */
package com.garnorio.api;

import com.solbetix.json.JsonUtil;
import com.solbetix.util.MD5Digest;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestParameters {
    /**
     * One sorted parameter map per API key, serialized as the request body.
     */
    private HashMap<String, TreeMap<String, String>> pageParams = new HashMap<String, TreeMap<String, String>>();
    public String apiKey;
    public String secret;
    public String authToken;
    public String userId;
    private String signature = "";

    public RequestParameters(String apiKey, String secret, String authToken, String userId) {
        this.apiKey = apiKey;
        this.secret = secret;
        this.authToken = authToken;
        this.userId = userId;
    }

    public String sign(TreeMap<String, String> params, String key) {
        StringBuffer paramStr = new StringBuffer();

        // 参数部分排序
        for (Map.Entry<String, String> item : params.entrySet()) {
            if (item.getValue() == null || item.getValue().equals("")) continue;
            paramStr.append(item.getKey()).append("=").append(item.getValue()).append("&");
        }

        // 接口key和secret
        paramStr.append(key + "&").append(secret);

        // TreeMap order keeps the string sorted by name: {page=2, q=x} with key k gives
        // page=2&q=x&k& followed by the secret before the digest.
        return MD5Digest.digest(paramStr.toString());
    }

    public HashMap<String, TreeMap<String, String>> getPageParams() {
        return pageParams;
    }

    public TreeMap<String, String> getOrCreatePageParams(String key) {
        TreeMap<String, String> oldParams = pageParams.get(key);

        if (oldParams == null) {
            oldParams = new TreeMap<String, String>();
            // New maps are stored here, so callers can fill the returned map in place.
            pageParams.put(key, oldParams);
        }

        return oldParams;
    }

    public void putPageParams(String key, TreeMap<String, String> params) {
        if (params != null) {
            pageParams.put(key, params);
        }
    }

    /**
     * 设置token
     * @return 请求参数字符串
     */
    public String buildRequestBody() {
        StringBuffer totalToken = new StringBuffer();

        for (Map.Entry<String, TreeMap<String, String>> item : pageParams.entrySet()) {
            TreeMap<String, String> page = item.getValue();
            page.put("apiKey", apiKey);
            page.put("authorization_token", authToken);
            page.put("current_user_id", userId);
            // The old token is removed first so it is not signed into the new one.
            page.remove("token"); // 原来的token已经无效

            String token = sign(page, item.getKey());
            page.put("token", token);
            totalToken.append(token);
        }

        // Combined text of exactly 32 characters, such as a single token of that length, is used
        // as is; any other length is digested again.
        if (totalToken.length() == 32) {
            signature = totalToken.toString();
        } else {
            signature = MD5Digest.digest(totalToken.toString());
        }

        return JsonUtil.toJson(pageParams);
    }

    public String getSignature() {
        return signature;
    }
}
