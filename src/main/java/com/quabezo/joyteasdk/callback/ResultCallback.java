/*
 * Receives a result string on success; failure carries no detail.
 */
package com.quabezo.joyteasdk.callback;

public interface ResultCallback {
    void onSuccess(String result);

    void onFail();
}
