package com.quabezo.zdxbisdk.mode;

import android.content.Context;

import com.quabezo.zdxbisdk.utils.AppUtils;
import com.quabezo.zdxbisdk.utils.SharedUtils;

/**
 * Process-wide static settings shared by the SDK: device and app fields filled by initConfig and
 * sent with each upload, the upload endpoint, and two flags. biState gates uploads in BiService,
 * and debug turns on extra logging there.
 */
public class Config {
    /**
     * Stays null until initConfig runs; BiMangerImp uses that null as its not-yet-initialized
     * test.
     */
    public static String packageName = null;
    public static String mac = null;
    public static String gpid = null;
    public static String uuid = null;
    public static String sdkVersion = "2.0.2";
    public static String systemVersion = "";
    public static String systemLanguage = "";
    public static String systemName = "";
    public static String appVersionName = "";
    public static String appVersionCode = "";
    public static String platform = "Android";
    public static String url = "https://log.analytics.example/logs";

    public static boolean biState = true;
    public static boolean debug = false;


    public static void initConfig(Context context) {
        packageName = SharedUtils.getString(context, "packageName");
        packageName = AppUtils.getPackageName(context);
        mac = SharedUtils.getString(context, "mac");
        mac = AppUtils.getMacAddress(context);
        gpid = SharedUtils.getString(context, "gpid", "");
        AppUtils.getGpid(context);
        systemLanguage = AppUtils.getSystemLanguage();
        systemVersion = AppUtils.getSystemVersion();
        systemName = AppUtils.getSystemName();
        appVersionName = AppUtils.getAppVersionName(context);
        appVersionCode = AppUtils.getAppVersionCode(context);
        // Setting biState here means any fresh initialization re-enables uploads, even after a
        // pause.
        biState = true;
    }

}
