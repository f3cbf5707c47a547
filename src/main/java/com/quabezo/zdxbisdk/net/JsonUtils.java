/*
 * Static JSON helpers: three read the "rc" and "msg" fields of a server reply, and getContentJson
 * builds the stored form of one event. Parse errors are printed and replaced by a default value
 * rather than thrown.
 */
package com.quabezo.zdxbisdk.net;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JsonUtils
 * @Description: 转换Json数据的相关工具类
 */
public class JsonUtils {

    /**
     * 得到服务端返回的Rc码,判断是否调用成功
     *
     * @param str
     * @return
     */
    public static boolean getRC(String str) {
        int rc = -1;
        try {
            JSONObject jsonObject = new JSONObject(str);
            rc = jsonObject.getInt("rc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure or missing "rc" leaves rc at -1, so the result is true only for a reply
        // whose rc is 0.
        return rc == 0;
    }

    /**
     * 得到服务端返回的Rc码的数值,用于展示错误信息
     *
     * @param str
     * @return
     */
    public static int getRCValue(String str) {
        int rc = -1;
        // Null or empty input skips parsing and returns -1.
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                rc = jsonObject.getInt("rc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rc;
    }

    /**
     * 得到服务端返回的Msg信息
     *
     * @param str
     * @return
     */
    public static String getMsg(String str) {
        String msg = null;

        try {
            JSONObject jsonObject = new JSONObject(str);
            msg = jsonObject.getString("msg");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return msg;
    }

    /**
     * 创造JSON格式的要发送的统计数据
     *
     * @return
     */
    public static String getContentJson(String action, HashMap<String,String> normalData) {
        // The null result makes putNormalDataEvent drop the event instead of saving it.
        if (action == null  || action.equals("")){
            Log.e("BiService", "action must be not null!");
            return null;
        }

        JSONObject paramJson = new JSONObject();
        JSONObject dataJson = new JSONObject();

        if(normalData!=null){
            Iterator<Map.Entry<String,String>> iter = normalData.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry<String,String> entry = iter.next();
                try {
                    paramJson.put(entry.getKey(),entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // "time" is written after the caller's entries, so it replaces any caller-supplied
            // "time". Example: action "click" with {"id":"7"} becomes
            // {"click":{"id":"7","time":"<millis>"}}.
            paramJson.put("time",String.valueOf(System.currentTimeMillis()));
            dataJson.put(action,paramJson);
            return dataJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
