package com.quabezo.zdxbisdk;

import android.content.Context;

import java.util.HashMap;

/**
 * BI「统计」的主类
 * 用法：
 *      在 Application or Base类 中调用initBi()方法。
 *      创造统计事件： 调用sendBiEvent()方法；
 *      在页面的onResume()和onPause()中
 *      分别调用onResumeBi()和onPauseBi()方法。
 */
public class BiManager {

    /**
     * Created lazily by getInstance(). The class holds no state of its own and forwards every call
     * to BiMangerImp.
     */
    private static BiManager biManager = null;

    private BiManager() {
    }

    /**
     * 单例
     * @return
     */
    public static BiManager getInstance() {
        // The first check avoids the lock once the instance exists. The second check, inside the
        // lock, stops two threads from each creating an instance.
        if (biManager == null) {
            synchronized(BiManager.class){
                if(biManager == null){
                    biManager = new BiManager();
                }
            }
        }
        return biManager;
    }

    /**
     * 初始化Bi统计功能
     * @param context  Single Activity(A)    -> Application
     *                 Multi Activities(A)   -> BaseActivity
     *                 Single Fragment(F)    -> Combined Activity(A)  /  Application
     *                 Multi Fragments(F)    -> BaseActivity
     */
    public void initBi(Context context) {
        // Fills Config with device and app info, stores an "init" event and starts BiService.
        BiMangerImp.initBiManger(context);
    }

    /**
     * 保存事件，由BI统计Service上传。
     * @param context
     * @param action    必填项：事件的名称。
     * @param eventMap  非必填项：事件的数据。
     */
    public void sendBiEvent(Context context,String action, HashMap<String,String> eventMap) {
        // A null or empty action stores nothing. Keys in eventMap named "time" are overwritten.
        BiMangerImp.putNormalDataEvent(context,action,eventMap);
    }

    /**
     * 页面显示时调用：记录resume事件并开启数据上传。
     */
    public void onResumeBi(Context context) {
        BiMangerImp.onResumeBi(context);
    }

    /**
     * 页面暂停时调用：记录pause事件并暂停数据上传。
     */
    public void onPauseBi(Context context) {
        BiMangerImp.onPauseBi(context);
    }

    /**
     * log开关
     * @param debug
     */
    public void debug(boolean debug){
        BiMangerImp.debug(debug);
    }
}
