/*
 * Checks two utility classes. MD5.getMD5 is compared with known digests of short strings.
 * NetUtils' three network queries are tried over Wi-Fi, mobile and no network, plus a Wi-Fi
 * network that is still connecting.
 */
package com.quabezo.joyteasdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quabezo.Device;
import com.quabezo.joyteasdk.encrypt_decrypt.MD5;
import com.quabezo.joyteasdk.net.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    @Test
    public void md5IsLowercaseHex() {
        // The result must be 32 lowercase hex characters; even the empty string yields a full
        // digest.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5(""));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5.getMD5("a"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
    }

    @Test
    public void networkState() {
        Context context = RuntimeEnvironment.getApplication();
        NetUtils netUtils = new NetUtils();
        // Each pair is a network type and the expected checkNetworkType code: Wi-Fi 1, mobile 2,
        // none (-1) 0. checkConnected must equal "code is nonzero", and isWifi must equal "code is
        // 1".
        int[][] cases = {{ConnectivityManager.TYPE_WIFI, 1}, {ConnectivityManager.TYPE_MOBILE, 2}, {-1, 0}};
        for (int[] c : cases) {
            Device.network(c[0]);
            assertEquals(c[1], netUtils.checkNetworkType(context));
            assertEquals(c[1] != 0, NetUtils.checkConnected(context));
            assertEquals(c[1] == 1, NetUtils.isWifi(context));
        }
        // A Wi-Fi network still connecting counts as Wi-Fi, not as connected.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // State CONNECTING tests type and connection separately: isWifi looks only at the type,
        // while checkConnected requires a connected network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(NetUtils.isWifi(context));
        assertFalse(NetUtils.checkConnected(context));
    }
}
