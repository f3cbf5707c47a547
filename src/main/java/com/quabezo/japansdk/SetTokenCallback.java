/*
 * Forwards the outcome of a platform set-transform request to Unity as one string message. On
 * success it joins rkTrans, oldUid and newUid with "|", for example "t|u1|u2". On failure it sends
 * fixed text plus the error code.
 */
package com.quabezo.japansdk;

import com.quabezo.joyteasdk.callback.TransformCallback;
import com.quabezo.joyteasdk.entity.Transform;
import com.unity3d.player.UnityPlayer;

public class SetTokenCallback implements TransformCallback {
    @Override
    public void onSuccess(Transform transform) {
        String rkTrans = transform.getRkTrans();
        String oldUid = transform.getOldUid();
        String newUid = transform.getNewUid();

        UnityPlayer.UnitySendMessage("RekooSDK", "SetTokenCallBack", rkTrans + "|" + oldUid + "|" + newUid);
    }

    @Override
    public void onFail(int errorCode) {
        UnityPlayer.UnitySendMessage("RekooSDK", "SetTokenCallBack", "SetToken Failed " + errorCode);
    }
}
