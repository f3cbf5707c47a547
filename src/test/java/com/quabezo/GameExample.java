/*
 * Plays one scripted game session against a local HTTP server. A first install signs in and
 * produces a transfer code. A second install then signs in, applies that code, copies its uid to
 * the clipboard and signs out. Last, analytics events are recorded and the upload service runs
 * until the server receives a log. Both installs share one process, so the platform singleton, its
 * stored user and the static URLs carry over. Clearing the rkSdk preferences is what gives the
 * second install a new device id.
 */
package com.quabezo;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.quabezo.japansdk.EnventCallBack;
import com.quabezo.japansdk.MainActivity;
import com.quabezo.zdxbi.QuabeZoBiActivity;
import com.quabezo.zdxbi.SendBiEventCallBack;
import com.quabezo.zdxbisdk.BiService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's part, played once: the calls the Unity game makes on the two bridges, with the
 * stand-in servers on loopback. Prints what comes back and asserts nothing.
 * Run: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // The server is created first so its URLs can be written into both SDKs' configs before
        // any request is sent.
        StandInServer server = new StandInServer();
        com.quabezo.joyteasdk.config.Config.url = server.url("/platform/");
        com.quabezo.zdxbisdk.mode.Config.url = server.url("/logs");
        // A connected Wi-Fi network is needed for init to succeed; without it, login fails at
        // once.
        Device.network(ConnectivityManager.TYPE_WIFI);
        // Every callback line is also collected here so later waits can check the most recent one.
        final List<String> received = new ArrayList<>();
        EnventCallBack callBack = new EnventCallBack() {
            public void InitCallBack(boolean result) { print("InitCallBack(" + result + ")"); }
            public void LoginCallBack(boolean result) { print("LoginCallBack(" + result + ")"); }
            public void LogoutCallBack(boolean result) { print("LogoutCallBack(" + result + ")"); }
            public void LogCallBack(String log) { print("LogCallBack(" + log + ")"); }

            private void print(String line) {
                System.out.println(line);
                received.add(line);
            }
        };

        System.out.println("== another install signs in and makes a transfer code");
        final MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.init(other, callBack);
        other.login();
        // Login completes on the UI thread after a background request, so the session waits until
        // a uid appears.
        Device.await(() -> other.GetUid() != null);
        other.GetToken();
        // The GetToken reply text is pipe-separated; its first field is the transfer code that the
        // second install uses.
        String code = unityMessage().split("\\|")[0];
        // Without this, the second install would send the same device id and get the same account.
        other.getSharedPreferences("rkSdk", 0).edit().clear().commit();

        System.out.println("== this install: platform sign-in, account transfer, clipboard");
        final MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.init(game, callBack);
        game.login();
        Device.await(() -> game.GetUid() != null);
        System.out.println("GetUid() = " + game.GetUid() + ", GetUname() = " + game.GetUname());
        game.GetToken();
        // Consumes this install's own GetToken message so the next message read is the SetToken
        // result.
        unityMessage();
        game.SetToken(code);
        unityMessage();
        game.CopyTextToClipboard(game.GetUid());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clip: " + clipboard.getPrimaryClip().getDescription().getLabel() + " = "
                + clipboard.getPrimaryClip().getItemAt(0).getText());
        game.logout();
        // Logout also finishes asynchronously; the wait ends when the latest callback line is the
        // logout result.
        Device.await(() -> received.get(received.size() - 1).startsWith("LogoutCallBack"));

        System.out.println("== analytics");
        QuabeZoBiActivity bi = new QuabeZoBiActivity();
        SendBiEventCallBack biCallBack = value -> System.out.println("SendBiEventCallBack(" + value + ")");
        bi.Init(biCallBack, game, true);
        bi.sendBiEvent("levelUp", "{\"level\":\"3\",\"gold\":\"120\"}");
        bi.sendBiEvent("shopBuy", "{\"item\":\"potion\",\"count\":\"2\"}");
        bi.onResumeBi();
        System.out.println("GetAttribute() = " + bi.GetAttribute());
        // Robolectric only records the service Init started; building and creating it from that
        // intent is what makes it run.
        Robolectric.buildService(BiService.class, shadowOf(game).getNextStartedService()).create();
        System.out.println("BiService started; its first upload comes 10 s later");
        // Device.await gives up after 20 seconds, which covers the service's delayed first upload.
        Device.await(() -> !server.logs.isEmpty());
        System.out.println("log server received: " + server.logs);
        server.stop();
    }

    /** Waits for the next message to the Unity game object and prints it. */
    private static String unityMessage() throws Exception {
        // UnityPlayer.messages holds {game object, method, text} entries in send order; taking
        // index 0 keeps them in order.
        Device.await(() -> !UnityPlayer.messages.isEmpty());
        String[] message = UnityPlayer.messages.remove(0);
        System.out.println("UnitySendMessage(" + message[0] + ", " + message[1] + ", " + message[2] + ")");
        return message[2];
    }
}
