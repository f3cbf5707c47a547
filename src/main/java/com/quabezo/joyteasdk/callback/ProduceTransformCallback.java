/*
 * Receives a get-transform result: a ProduceTransform, or an integer status code.
 */
package com.quabezo.joyteasdk.callback;

import com.quabezo.joyteasdk.entity.ProduceTransform;

public interface ProduceTransformCallback {
    public void onSuccess(ProduceTransform produceTransform);

    public void onFailed(int statusCode);
}
