/*
 * Receives the library init outcome: no data on success, an error message on failure.
 */
package com.quabezo.joyteasdk.callback;

public interface RKLibInitCallback {
    //初始化成功回调
    void onInitSuccess();

    //失败回调
    void onInitFailed(String errorMsg);

}
