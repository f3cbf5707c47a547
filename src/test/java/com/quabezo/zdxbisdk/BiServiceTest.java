/*
 * Tests BiService's upload of stored analytics events to the log URL. A successful upload empties
 * the local table and posts package, platform and a JSON array of the events. When the server is
 * unreachable, the events stay stored. Destroying the service before its first upload means
 * nothing is ever sent.
 */
package com.quabezo.zdxbisdk;

import android.app.Activity;
import android.content.Intent;

import com.quabezo.Device;
import com.quabezo.japansdk.MainActivity;
import com.quabezo.zdxbi.QuabeZoBiActivity;
import com.quabezo.zdxbisdk.mode.Config;
import com.quabezo.zdxbisdk.mode.DbManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BiServiceTest {
    private StandInServer server;
    private Activity activity;
    private BiService service;

    @Before
    public void setUp() throws Exception {
        // The cached database manager is cleared so events from earlier tests are not uploaded
        // here.
        DbManager.manager = null;
        server = new StandInServer();
        Config.url = server.url("/logs");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuabeZoBiActivity bi = new QuabeZoBiActivity();
        // Init stores the init event and records the service start; with levelUp, two events wait
        // for upload.
        bi.Init(null, activity, false);
        bi.sendBiEvent("levelUp", "{\"level\":\"3\"}");
    }

    @After
    public void tearDown() {
        // The service's timer keeps running after a test ends, so it is cancelled here.
        service.mTimer.cancel();
        server.stop();
    }

    private void startService() {
        Intent started = shadowOf(activity).getNextStartedService();
        // Robolectric records the start request but does not create the service; building it from
        // the intent runs onCreate.
        service = Robolectric.buildService(BiService.class, started).create().get();
    }

    @Test
    public void uploadsStoredEvents() throws Exception {
        startService();
        Device.await(() -> DbManager.getManager(activity).getNormalDataList().isEmpty());
        Map<String, String> form = server.logs.get(0);
        assertEquals("com.quabezo.eternaldungeon", form.get("package"));
        assertEquals("Android", form.get("platform"));
        JSONArray content = new JSONArray(form.get("content"));
        // The two entries are init then levelUp, so the levelUp payload is at index 1.
        assertEquals(2, content.length());
        assertEquals("3", content.getJSONObject(1).getJSONObject("levelUp").getString("level"));
    }

    @Test
    public void keepsEventsWhenServerIsUnreachable() throws Exception {
        server.stop();
        startService();
        // Once count reaches 1 with the server stopped, both events must still be in the table.
        Device.await(() -> service.count == 1);
        assertEquals(2, DbManager.getManager(activity).getNormalDataList().size());
    }

    @Test
    public void stopsUploadingWhenDestroyed() throws Exception {
        startService();
        service.onDestroy();
        // Sleeps past the 10-second delay before the first upload, so any upload that was still
        // scheduled would have reached the server.
        Thread.sleep(12000);
        assertTrue(server.logs.isEmpty());
    }
}
