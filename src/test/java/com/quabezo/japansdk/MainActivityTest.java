package com.quabezo.japansdk;

import android.net.ConnectivityManager;

import com.quabezo.Device;
import com.quabezo.joyteasdk.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;
    private MainActivity activity;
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
        assertEquals("Init true", events.get(1));
    }
}
