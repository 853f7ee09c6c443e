/*
 * Logout callback that reuses LoginListener, so its onComplete also receives a LoginResult.
 */
package com.garnorio.ccpay.login;

public interface LogoutListener extends LoginListener {

}
