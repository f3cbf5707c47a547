/*
 * Tests the analytics bridge. Init starts BiService, and asynchronously sets a uuid that is saved
 * as bi_uuid and reused on later calls. With Play services installed, Init reads the advertising
 * id as gpId, and it records an init event. sendBiEvent, onResumeBi and onPauseBi report a label
 * to the callback and store events in call order. An event with an empty action is reported but
 * not stored.
 */
package com.quabezo.zdxbi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.quabezo.Device;
import com.quabezo.japansdk.MainActivity;
import com.quabezo.zdxbisdk.BiService;
import com.quabezo.zdxbisdk.bean.NormalDataEntity;
import com.quabezo.zdxbisdk.mode.Config;
import com.quabezo.zdxbisdk.mode.DbManager;
import com.quabezo.zdxbisdk.utils.SharedUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.AdvertisingIdBinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuabeZoBiActivityTest {
    private Activity activity;
    private final QuabeZoBiActivity bi = new QuabeZoBiActivity();
    private final List<String> labels = new ArrayList<>();

    @Before
    public void setUp() {
        // These classes cache state in static fields, so they are reset here to give each test a
        // fresh database manager, preferences and uuid.
        DbManager.manager = null;
        SharedUtils.shared = null;
        SharedUtils.edit = null;
        Config.uuid = null;
        // MainActivity serves only as a real host Activity for Init and the database.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void initAndGetAttribute() throws Exception {
        bi.Init(labels::add, activity, false);
        assertEquals(BiService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The uuid is set asynchronously, so the test waits for it before reading the saved
        // preference.
        Device.await(() -> Config.uuid != null);
        String uuid = Config.uuid;
        assertEquals(uuid, SharedUtils.getString(activity, "bi_uuid"));

        // With Play services there, the advertising id becomes the gpid; the stored uuid stays.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        Intent adService = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(adService,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new AdvertisingIdBinder("ad-id-1"));
        // Cleared so the wait below ends only after the second Init has finished.
        Config.uuid = null;
        bi.Init(labels::add, activity, false);
        Device.await(() -> Config.uuid != null);
        // The saved uuid is reused; the advertising id does not replace it.
        assertEquals(uuid, Config.uuid);

        String attributes = bi.GetAttribute();
        for (String attribute : new String[]{"gpId=ad-id-1", "package=com.quabezo.eternaldungeon", "appversion=1", "platform=Android"}) {
            assertTrue(attributes, attributes.contains(attribute));
        }
    }

    @Test
    public void eventsAreStoredInOrder() throws Exception {
        bi.Init(labels::add, activity, false);
        bi.sendBiEvent("levelUp", "{\"level\":\"3\"}");
        bi.onResumeBi();
        bi.onPauseBi();
        // Five calls store four rows: init, levelUp, resume and pause. The empty-action event
        // still reports its label but is not saved.
        bi.sendBiEvent("", "{\"level\":\"4\"}");
        assertEquals("[sendBiEvent{level=3}, onResumeBi, onPauseBi, sendBiEvent{level=4}]", labels.toString());

        List<NormalDataEntity> events = DbManager.getManager(activity).getNormalDataList();
        String[] actions = {"init", "levelUp", "resume", "pause"};
        assertEquals(actions.length, events.size());
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i], events.get(i).getAction());
            // Each row's data is a JSON object keyed by its action name and carries a time field.
            assertTrue(new JSONObject(events.get(i).getData()).getJSONObject(actions[i]).has("time"));
        }
        assertEquals("3", new JSONObject(events.get(1).getData()).getJSONObject("levelUp").getString("level"));
        assertTrue(!Config.biState);
    }
}
