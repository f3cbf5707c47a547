/*
 * Forwards the outcome of a platform get-transform request to Unity as one string message. On
 * success it joins rktransid, rkuid and lasttime with "|", so values a, b and c arrive as "a|b|c".
 * On failure it sends fixed text followed by the error code.
 */
package com.quabezo.japansdk;

import com.quabezo.joyteasdk.callback.ProduceTransformCallback;
import com.quabezo.joyteasdk.entity.ProduceTransform;
import com.unity3d.player.UnityPlayer;

public class GetTokenCallBack implements ProduceTransformCallback {
    @Override
    public void onSuccess(ProduceTransform produceTransform) {
        String rktransid = produceTransform.getRktransid();
        String rkuid = produceTransform.getRkuid();
        String lasttime = produceTransform.getLasttime();
        UnityPlayer.UnitySendMessage("RekooSDK", "GetTokenCallBack", rktransid + "|" + rkuid + "|" + lasttime);
    }

    @Override
    public void onFailed(int errorCode) {
        UnityPlayer.UnitySendMessage("RekooSDK", "GetTokenCallBack", "GetToken Failed " + errorCode);
    }
}
