/*
 * Receives a user lookup: the RKUser on success, a message on failure.
 */
package com.quabezo.joyteasdk.callback;

import com.quabezo.joyteasdk.entity.RKUser;

public interface GetUserInfoCallback {
    void onSuccess(RKUser rkUser);

    void onFail(String msg);
}
