/*
 * Receives the logout outcome; each branch carries one message string.
 */
package com.quabezo.joyteasdk.callback;

public interface RKLogoutCallback {


    void onSuccess(String logoutBack);

    void onFail(String failMsg);

}
