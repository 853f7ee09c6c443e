/*
 * Generic one-method callback that delivers a finished result of type T to onComplete.
 */
package com.garnorio.ccpay.model;

public interface CCListener<T> {

    public void onComplete(T result);
}
