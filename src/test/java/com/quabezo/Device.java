package com.quabezo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The device as the tests and the example drive it: its network, and waiting on its main thread. */
public class Device {

    /** Makes the active network a connected one of the given type, or none for -1. */
    public static void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network, which makes the SDK's connectivity checks fail.
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until done holds, for at most 20 seconds. */
    public static void await(Callable<Boolean> done) throws Exception {
        // The deadline is 20000 ms from now, checked between rounds.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Replies posted with runOnUiThread wait on the paused main looper until it is idled
            // here.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the worker threads time to finish their requests.
            Thread.sleep(10);
        }
    }
}
