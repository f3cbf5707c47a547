/*
 * Bridges a Unity player activity to BiManager: Init stores the callback and activity and
 * initialises BiManager, then sendBiEvent, onResumeBi and onPauseBi forward to BiManager with the
 * stored activity. Each of these, and onCreate, reports its name to the callback when one is set;
 * GetAttribute builds device and app fields from Config.
 */
package com.quabezo.zdxbi;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.quabezo.zdxbisdk.BiManager;
import com.quabezo.zdxbisdk.mode.Config;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QuabeZoBiActivity extends UnityPlayerActivity {

    /**
     * Passed to every BiManager call; stays null until Init runs, so earlier calls pass null.
     */
    Activity currentActivity = null;
    SendBiEventCallBack Callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Callback!=null){

            Callback.SendBiEventCallBack("onCreate");

        }
    }

    //发送事件
    public void sendBiEvent(String biEvent,String jsonData)
    {
        // Unchecked cast of the parsed JSON object to a string map; the loop then copies its
        // entries into the HashMap handed to BiManager.
        Map<String,String> param = (Map<String,String>) (Map) JSON.parseObject(jsonData);

        HashMap<String,String> upParam = new HashMap<>();
        Iterator<Map.Entry<String, String>> it =  param.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry<String, String> item = it.next();
            upParam.put(item.getKey(),item.getValue());
        }
        BiManager.getInstance().sendBiEvent(currentActivity,biEvent,upParam);
        if (Callback!=null){

            Callback.SendBiEventCallBack("sendBiEvent"+upParam.toString());

        }

    }

    //系统启动
    public void onResumeBi()
    {
        BiManager.getInstance().onResumeBi(currentActivity);
        if (Callback!=null){

            Callback.SendBiEventCallBack("onResumeBi");

        }
    }

    //系统退出
    public void onPauseBi()
    {
        BiManager.getInstance().onPauseBi(currentActivity);
        if (Callback!=null){

            Callback.SendBiEventCallBack("onPauseBi");

        }
    }

    /**
     * Must run before the other Bi methods; the debug flag is applied after initBi.
     */
    public void Init(SendBiEventCallBack CallBack, Activity activity,boolean Debug)
    {
        Callback = CallBack;
        currentActivity = activity;
        BiManager.getInstance().initBi(currentActivity);

        BiManager.getInstance().debug(Debug);

    }

    //返回属性
    public String GetAttribute()
    {
       HashMap<String,String> hashMap = new HashMap<>();

       hashMap.put("gpId", Config.gpid);
       hashMap.put("country",Config.systemLanguage);
       hashMap.put("appversion", Config.appVersionCode);
       hashMap.put("sysversion",Config.systemVersion);
       // Milliseconds taken at call time rather than from Config.
       hashMap.put("time", String.valueOf(System.currentTimeMillis()));
       hashMap.put("mac",Config.mac);
       hashMap.put("package",Config.packageName);
       hashMap.put("phone",Config.systemName);
       hashMap.put("platform",Config.platform);

       // Returns HashMap's toString form, braces and key=value pairs, not JSON.
       return hashMap.toString();
    }
}
