/*
 * Receives a set-transform result: a Transform, or an integer status code on failure.
 */
package com.quabezo.joyteasdk.callback;

import com.quabezo.joyteasdk.entity.Transform;

public interface TransformCallback {
    public void onSuccess(Transform transform);

    public void onFail(int statusCode);
}
