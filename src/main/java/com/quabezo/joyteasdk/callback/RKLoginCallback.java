/*
 * Receives the login outcome: the RKUser on success, a message on failure, or a cancel without
 * data.
 */
package com.quabezo.joyteasdk.callback;

import com.quabezo.joyteasdk.entity.RKUser;

public interface RKLoginCallback {
    /**
     * @param rkUser    返回用户信息
     */
    void onSuccess(RKUser rkUser);

    void onFail(String failMsg);

    void onCancel();
}
