/*
 * Static logic behind the public facade. Each entry point first checks whether Config.packageName
 * is still null and, if so, runs initialization. It then records a lifecycle or custom event as
 * JSON in the local database. Resume and pause toggle Config.biState, which the background upload
 * service reads to decide whether to send.
 */
package com.quabezo.zdxbisdk;

import android.content.Context;
import android.content.Intent;

import com.quabezo.zdxbisdk.bean.NormalDataEntity;
import com.quabezo.zdxbisdk.mode.Config;
import com.quabezo.zdxbisdk.mode.DbManager;
import com.quabezo.zdxbisdk.net.JsonUtils;

import java.util.HashMap;

class BiMangerImp {

    /**
     * 保存事件，由BI统计Service上传。
     *
     * @param context
     * @param action   必填项：事件的名称。
     * @param param     非必填项：事件的数据。
     */
    static public void putNormalDataEvent(Context context, String action, HashMap<String,String> param){
        // A null package name means Config.initConfig has not run in this process, so initializing
        // here lets sendBiEvent work even when initBi was never called.
        if (Config.packageName == null){
            initBiManger(context);
        }
        NormalDataEntity normalDataEntity = new NormalDataEntity();
        normalDataEntity.setAction(action);
        normalDataEntity.setData(JsonUtils.getContentJson(action,param));
        // getContentJson returns null for a null or empty action, so such an event is dropped
        // without being saved.
        if (normalDataEntity.getData() == null){
            return;
        }
        // The record time in milliseconds is also the key DbManager.deleteNormalDataList matches
        // on when removing uploaded rows.
        normalDataEntity.setRecordTime(String.valueOf(System.currentTimeMillis()));
        DbManager.getManager(context).putNormalData(normalDataEntity);
    }

    /**
     * 初始化Bi统计功能
     */
    static public void initBiManger(Context context) {
        // Config must be filled first so that the nested putNormalDataEvent finds a package name
        // and does not call back into this method.
        Config.initConfig(context);
        putNormalDataEvent(context,"init",null);
        Intent serviceBiIntent = new Intent(context, BiService.class);
        context.startService(serviceBiIntent);
    }

    /**
     * 页面显示时调用：记录resume事件并开启数据上传。
     */
    static public void onResumeBi(Context context) {
        if (Config.packageName == null){
            initBiManger(context);
        }
        putNormalDataEvent(context,"resume",null);
        Config.biState = true;
        // startService on a running service only delivers another start command; the upload timer
        // is created once, in onCreate.
        Intent serviceBiIntent = new Intent(context, BiService.class);
        context.startService(serviceBiIntent);
    }

    /**
     * 页面暂停时调用：记录pause事件并暂停数据上传。
     */
    static public void onPauseBi(Context context) {
        if (Config.packageName == null){
            initBiManger(context);
        }
        putNormalDataEvent(context,"pause",null);
        Config.biState = false;
    }

    /**
     * log开关
     * @param debug
     */
    static public void debug(boolean debug){
        Config.debug = debug;
    }
}
