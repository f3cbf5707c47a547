/*
 * Wraps xUtils HttpUtils to POST a string map as form body parameters. xutilsPostSync blocks the
 * calling thread and is used from the platform SDK's worker threads; xutilsPost returns at once
 * and reports through a RequestCallBack.
 */
package com.quabezo.zdxbisdk.net;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 以表单POST发送数据。
 */
public class NetManager {

    /**
     * Lazily created; getInstance is synchronized so only one instance is ever built.
     */
    private static NetManager netManager = null;

    private NetManager() {
    }

    public static synchronized NetManager getInstance() {
        if (netManager == null) {
            netManager = new NetManager();
        }
        return netManager;
    }

    /**
     * 同步发送，请求失败时返回null
     */
    public ResponseStream xutilsPostSync(String url, HashMap<String,String> param) {
        try {
            // sendSync blocks until the response arrives, so this must not run on the main thread.
            return new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, url, getParams(param));
        } catch (HttpException e) {
            // A failed request, such as an unreachable server, becomes null; callers treat null as
            // "no answer".
            Log.e("NetManager", e.getMessage());
            return null;
        }
    }

    /**
     * 异步发送
     */
    public void xutilsPost(String url, HashMap<String,String> param, RequestCallBack<String> callBack) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, getParams(param), callBack);
    }

    private RequestParams getParams(HashMap<String,String> param) {
        RequestParams params = new RequestParams();
        // Each map entry becomes one body parameter; an empty map sends a POST with no parameters.
        for (Map.Entry<String,String> entry : param.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        return params;
    }
}
