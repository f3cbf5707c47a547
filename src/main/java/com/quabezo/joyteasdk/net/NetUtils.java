/*
 * Reports the active network through Android's ConnectivityManager as a numeric type code, a
 * connected flag limited to Wi-Fi or mobile, or a Wi-Fi check. Each method queries the active
 * network afresh, so the class keeps no state.
 */
package com.quabezo.joyteasdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public int checkNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays 0 when nothing is connected or the network is neither Wi-Fi nor mobile, such as
        // Ethernet; Wi-Fi gives 1 and mobile gives 2.
        int netType = 0;
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            boolean isWiFi = info.getType() == ConnectivityManager.TYPE_WIFI;
            boolean isMoble = info.getType() == ConnectivityManager.TYPE_MOBILE;

            if (isWiFi) {
                netType = 1;
            } else if (isMoble) {
                netType = 2;
            }
        }
        return netType;
    }


    public static boolean checkConnected(Context context){

        boolean isNet = false;

        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // Other connected types, such as Ethernet, leave isNet false.
        if(networkInfo != null && networkInfo.isConnected()){
            int type = networkInfo.getType();
            if(type == ConnectivityManager.TYPE_WIFI){
                isNet = true;
            }else if(type == ConnectivityManager.TYPE_MOBILE){
                isNet = true;
            }

        }

        return isNet;
    }




    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Unlike the other methods, this skips isConnected, so a Wi-Fi network that is still
        // connecting counts as Wi-Fi.
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
