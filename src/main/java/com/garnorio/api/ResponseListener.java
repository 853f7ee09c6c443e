/*
 * Listener whose onResult forwards to onResponse, which does nothing by default.
 */
package com.garnorio.api;

public interface ResponseListener {
    public default void onResult(Object obj, int page) {
        onResponse(obj, page);
    }

    public default void onResponse(Object obj, int page) {
    }
}
