/*
 * Gathers device and app identity values for the analytics SDK: a hardware address string, a
 * telephony device id, system locale and build fields, and the app's version name and code. The
 * address path tries the sysfs files for wlan0 then eth0, then the Wi-Fi service, then the device
 * id, then the advertising id stored under the "gpid" preference, and upper-cases the winner and
 * strips its whitespace. getGpid runs a background task that fills Config.gpid and Config.uuid and
 * persists both through SharedUtils; the "gpid" value that getMacAddress falls back on is written
 * by that task.
 */
package com.quabezo.zdxbisdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.quabezo.zdxbisdk.mode.Config;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.UUID;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getMacAddress(Context context) {
        String macAddress = getRawMacAddress(context);
        if (macAddress == null) {
            macAddress = getDeviceId(context);
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = SharedUtils.getString(context, "gpid");
            }
        }
        // Reached when every source failed, or when the device id was empty and no "gpid" was
        // stored; this fixed string is returned as it is, with no case change.
        if (macAddress == null) {
            return "00:02:00:00:00:00";
        }
        // Example: the sysfs text "aa:bb:cc:dd:ee:ff\n" becomes "AA:BB:CC:DD:EE:FF". A source made
        // only of whitespace becomes null here rather than the fixed fallback.
        String ret = macAddress.toUpperCase(Locale.US);
        ret = removeSpaceString(ret);
        return ret;
    }

    /**
     * The Wi-Fi service is tried only when both interface files are unreadable, and any exception
     * from it leaves the result null.
     */
    private static String getRawMacAddress(Context context) {
        String macAddress = loadAddress("wlan0");
        if (macAddress == null) {
            macAddress = loadAddress("eth0");
        }
        if (macAddress == null) {
            String wifi = null;
            try {
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    wifi = wifiInfo.getMacAddress();
                }
            } catch (Exception e) {

            }
            if (wifi != null) {
                macAddress = wifi;
            }
        }
        return macAddress;
    }

    /**
     * Returns the whole file text, trailing newline included, or null if opening or reading fails.
     * An empty file yields "" rather than null, which stops the caller's fallbacks.
     */
    private static String loadAddress(String interfaceName) {
        String address = null;
        String path = "/sys/class/net/" + interfaceName + "/address";
        try {
            StringBuilder sb = new StringBuilder(1000);
            BufferedReader br = new BufferedReader(new FileReader(path), 1024);
            char[] buf = new char[1024];
            int numRead = 0;
            while ((numRead = br.read(buf)) != -1) {
                String readData = String.valueOf(buf, 0, numRead);
                sb.append(readData);
            }
            br.close();
            address = sb.toString();
        } catch (Exception ignored) {
        }
        return address;
    }
    /**
     * Returns at once and does its work on a background AsyncTask, so Config and the preferences
     * are filled in later.
     */
    public static void getGpid(Context context){
        new InitGpidRequest().execute(context);
    }

    private static class InitGpidRequest extends AsyncTask<Context,Void,Void> {
        @Override
        protected Void doInBackground(Context... params) {
            // Only the first Context passed to execute is used.
            Context context = params[0];
            try {
                AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                String googleAdId = adInfo.getId();
                Log.i("TAG", "googleAdId=="+googleAdId);
                // A failed lookup or a null id leaves Config.gpid and the stored "gpid" as they
                // were.
                if (googleAdId != null) {
                    Config.gpid = googleAdId;
                    SharedUtils.setString(context, "gpid", googleAdId);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Once "bi_uuid" is stored, it wins over every other source, so the id stays the same
            // across runs. Only when it is missing or empty is a new one chosen, in this order:
            // advertising id, then OpenUDID, then a random UUID.
            String ret = SharedUtils.getString(context, "bi_uuid", "");
            if (ret==null || ret.equals("")){
                ret = Config.gpid;
                if (ret == null || ret.equals("")){
                    if (!OpenUDID_manager.isInitialized()) {
                        OpenUDID_manager.sync(context);
                    }
                    ret = OpenUDID_manager.getOpenUDID();
                    // The compared literal is treated as a not-ready result from OpenUDID_manager,
                    // so that case also falls through to a random UUID.
                    if (ret == null || ret.equals("") || ret.equals("Initialisation isn't done")){
                        ret = UUID.randomUUID().toString();
                    }
                }
                SharedUtils.setString(context, "bi_uuid", ret);

                Config.uuid = ret;
            }else {
                Config.uuid = ret;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result){
        }
    }

    /**
     * Any exception from the telephony service is printed and yields null.
     */
    public static String getDeviceId(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Removes every whitespace character (regex \s) and turns a result that ends up empty into
     * null.
     */
    private static String removeSpaceString(String src) {
        if (src == null) {
            return null;
        }

        String result = src.replaceAll("\\s", "");
        if (TextUtils.isEmpty(result)) {
            result = null;
        }
        return result;
    }

    /**
     * 获取系统语言
     */
    public static String getSystemLanguage(){
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取机型名称
     */
    public static String getSystemName(){
        return android.os.Build.MODEL;
    }

    /**
     * 获取当前版本名称
     */
    public static String getAppVersionName(Context context) {
        // Stays "" if the package lookup fails.
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前版本号
     */
    public static String getAppVersionCode(Context context) {
        String versionCode = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            // The integer versionCode is turned into text, so 12 becomes "12"; it stays "" if the
            // package lookup fails.
            versionCode = packageInfo.versionCode+"";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
