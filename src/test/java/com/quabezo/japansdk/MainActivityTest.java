/*
 * Robolectric tests of the Unity-facing MainActivity bridge against a local platform server. They
 * cover sign-in and sign-out callbacks, failures with no network or no server, account transfer
 * between two installs, clipboard copy, app restart and NotifyActivity launch. Before each test, a
 * fresh server is started, the static UnityPlayer message list is cleared and Config.url is
 * pointed at the server. The expected uids and codes therefore come from that server's replies.
 */
package com.quabezo.japansdk;

import android.app.AlarmManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;

import com.quabezo.Device;
import com.quabezo.joyteasdk.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import com.unity3d.player.UnityPlayer;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;
    private MainActivity activity;
    /**
     * Records log lines and results in call order; several assertions depend on exact indexes in
     * this list.
     */
    private final List<String> events = new ArrayList<>();
    private final EnventCallBack callBack = new EnventCallBack() {
        public void InitCallBack(boolean result) { events.add("Init " + result); }
        public void LoginCallBack(boolean result) { events.add("Login " + result); }
        public void LogoutCallBack(boolean result) { events.add("Logout " + result); }
        public void LogCallBack(String log) { events.add(log); }
    };

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // The message list is static, so messages left over from an earlier test would otherwise
        // be read here.
        UnityPlayer.messages.clear();
        // Set before the activity is built so that every request made by this test goes to the
        // fresh server.
        Config.url = server.url("/platform/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signIn() throws Exception {
        Device.network(ConnectivityManager.TYPE_WIFI);
        activity.init(activity, callBack);
        activity.login();
        Device.await(() -> events.contains("Login true"));
        assertEquals("10001", activity.GetUid());
        assertEquals("player10001", activity.GetUname());
        activity.logout();
        Device.await(() -> events.contains("Logout true"));
        // Init sends one line through LogCallBack before InitCallBack, so the init result is at
        // index 1, not 0.
        assertEquals("Init true", events.get(1));
    }

    @Test
    public void signInFailures() throws Exception {
        // -1 leaves no active network, so init fails without contacting the server.
        Device.network(-1);
        activity.init(activity, callBack);
        assertEquals("初始化失败：初始化失败", events.get(0));
        assertEquals("Init false", events.get(1));
        // Login without a successful init adds one log line, then the result, so "Login false"
        // lands at index 3.
        activity.login();
        assertEquals("Login false", events.get(3));

        // Online, but the platform server does not answer.
        Device.network(ConnectivityManager.TYPE_WIFI);
        // The second init adds entries 4 and 5; the failed login adds 6 and 7, so the wait is for
        // a size of 8.
        activity.init(activity, callBack);
        // Stopped after init but before login, so init succeeds and only the POST fails.
        server.stop();
        activity.login();
        Device.await(() -> events.size() == 8);
        assertEquals("Login false", events.get(7));
        // A failed login stores no user, so GetUid stays null.
        assertNull(activity.GetUid());
    }

    @Test
    public void transferAccount() throws Exception {
        // A mobile network counts as connected just as Wi-Fi does.
        Device.network(ConnectivityManager.TYPE_MOBILE);
        activity.init(activity, callBack);
        activity.login();
        Device.await(() -> activity.GetUid() != null);
        activity.GetToken();
        // The GetToken text is code|uid|expiry; the expiry is in milliseconds and must lie in the
        // future.
        String[] token = message("GetTokenCallBack").split("\\|");
        assertEquals(activity.GetUid(), token[1]);
        assertTrue(Long.parseLong(token[2]) > System.currentTimeMillis());

        // A second install: its own device id, so its own account.
        activity.getSharedPreferences("rkSdk", 0).edit().clear().commit();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        second.init(second, callBack);
        second.login();
        Device.await(() -> second.GetUid() != null);
        second.SetToken(token[0]);
        // The SetToken reply is the code, then this install's current uid, then the uid of the
        // account that produced the code.
        assertEquals(token[0] + "|" + second.GetUid() + "|" + token[1], message("SetTokenCallBack"));
        // After the transfer, logging in again from this device returns the first account's uid.
        second.login();
        Device.await(() -> token[1].equals(second.GetUid()));
        second.SetToken("UNKNOWN");
        // An unknown code makes the server reply with rc 3, which reaches the game as "SetToken
        // Failed 3".
        assertEquals("SetToken Failed 3", message("SetTokenCallBack"));
    }

    @Test
    public void copyTextToClipboard() {
        // No callback is given; the clipboard copy does not go through any server call.
        activity.init(activity, null);
        activity.CopyTextToClipboard("10001");
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("playerId", clip.getDescription().getLabel());
        assertEquals("10001", clip.getItemAt(0).getText());
    }

    @Test
    public void restartApp() throws Exception {
        activity.init(activity, null);
        // RestartApp finishes the activity, schedules a relaunch alarm and kills the process; the
        // kill happens later, hence the wait.
        activity.RestartApp();
        assertTrue(activity.isFinishing());
        Device.await(() -> ShadowProcess.wasKilled(Process.myPid()));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent must relaunch MainActivity, so the app comes back after the
        // process dies.
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void notifyActivityOpens() {
        assertFalse(Robolectric.buildActivity(NotifyActivity.class).setup().get().isFinishing());
    }

    /** Waits for the next message to the game object "RekooSDK" and returns its text. */
    private static String message(String method) throws Exception {
        // Also asserts which game object and method received the message, so a mismatched reply
        // order fails here.
        Device.await(() -> !UnityPlayer.messages.isEmpty());
        String[] message = UnityPlayer.messages.remove(0);
        assertEquals("RekooSDK", message[0]);
        assertEquals(method, message[1]);
        return message[2];
    }
}
