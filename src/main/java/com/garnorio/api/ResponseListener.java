package com.garnorio.api;

public interface ResponseListener {
    public void onResult(Object obj, int page);
}
