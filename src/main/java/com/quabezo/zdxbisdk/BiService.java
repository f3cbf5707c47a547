package com.quabezo.zdxbisdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.quabezo.zdxbisdk.bean.NormalDataEntity;
import com.quabezo.zdxbisdk.mode.Config;
import com.quabezo.zdxbisdk.mode.DbManager;
import com.quabezo.zdxbisdk.net.NetManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background service that uploads stored events in batches. On creation it starts a timer whose
 * thread calls mainTaskSync, which reads up to count rows from DbManager and builds a form map of
 * device fields from Config plus the events as a JSON array. It posts that map synchronously,
 * deletes the sent rows on HTTP 200 and repeats at once until a read finds no rows. Uploads run
 * only while Config.biState is true, which BiMangerImp sets on resume and clears on pause.
 */
public class BiService extends Service {

    /** 主Timer */
    Timer mTimer = null;
    Context mContext = null;
    /**
     * Batch size for the next read: reset to 50 after a successful post and dropped to 1 after a
     * failed one, so the next timer run retries with a single event.
     */
    int count = 50;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        initMainTask();
        Log.i("BiService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("BiService", "onStart");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any further scheduled uploads once the service is gone.
        mTimer.cancel();
        Log.i("BiService", "onDestroy");
    }

    /**
     * 初始化处理任务
     * 启动定时器
     */
    private void initMainTask() {
        // 启动定时器：10秒后首次执行，之后每3分钟执行一次
        if (mTimer == null) {
            mTimer = new Timer();
            // A Timer runs its tasks on its own background thread, which is what lets mainTaskSync
            // make a blocking network call.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mainTaskSync();
                }
            }, 10000L, 180000L);
        }
    }

    /**
     * 同步方法发送数据
     */
    private void mainTaskSync(){
        // The main-thread check keeps the blocking post off the UI thread; on the timer thread it
        // passes on each tick.
        if(Config.biState && !isMainThread()){
            final List<NormalDataEntity> list = DbManager.getManager(mContext).getNormalDataList(count);
            if (list.size() > 0){
                ResponseStream response = NetManager.getInstance().xutilsPostSync(Config.url, createNormalDataList(list));
                if(response != null && response.getStatusCode() == HttpURLConnection.HTTP_OK ){
                    // Rows are deleted only after a 200 status, so on a bad or missing response
                    // they stay stored and are sent again later.
                    DbManager.getManager(mContext).deleteNormalDataList(list);
                    count = 50;
                    if(Config.debug){
                        try {
                            Log.i("BiService", "response is " + response.getStatusCode() + " " + response.readString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    closeResponse(response);
                    // Calling itself drains the table batch by batch and stops when a read returns
                    // no rows, a post fails or biState turns false. Example: 120 stored events go
                    // out as 50, 50 and 20, and the following empty read ends it.
                    mainTaskSync();
                }else if(response != null){
                    if(Config.debug){
                        try {
                            Log.i("BiService", "response is " + response.getStatusCode() + " " + response.readString());
                        } catch (IOException e) {
                            Log.i("BiService", "response is " + response.getStatusCode());
                            e.printStackTrace();
                        }
                    }
                    closeResponse(response);
                    count = 1;
                }else{
                    Log.i("BiService", "Unkown Net Error!");
                    count = 1;
                }
            }
        }
    }

    /**
     * 处理统计事件数据
     */
    private void mainTask() {
        // Callback-based variant: on success it deletes the batch, raises count to 200 and calls
        // itself again; on failure it sets count to 1.
        if(Config.biState){
            final List<NormalDataEntity> list = DbManager.getManager(mContext).getNormalDataList(count);
            if (list.size() > 0){
                RequestCallBack<String> callBack = new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DbManager.getManager(mContext).deleteNormalDataList(list);
                        count = 200;
                        mainTask();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i("BiService", e.getMessage());
                        count = 1;
                    }
                };
                NetManager.getInstance().xutilsPost(Config.url, createNormalDataList(list), callBack);
            }
        }
    }

    /**
     * 创造JSON格式的要发送的统计数据
     *
     * @return
     */
    private HashMap<String,String> createNormalDataList(List<NormalDataEntity> list) {
        HashMap<String,String> jsonData = new HashMap<String,String>();
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (NormalDataEntity data : list) {
                try {
                    // Each stored data string is parsed back into a JSONObject so "content" is a
                    // real JSON array rather than an array of strings; a row that fails to parse
                    // is logged and left out.
                    jsonArray.put(new JSONObject(data.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Most of these values are the static fields filled by Config.initConfig; "time" is the
        // moment of the post, not of the events.
        jsonData.put("uuid",Config.uuid);
        jsonData.put("gpid",Config.gpid);
        jsonData.put("country",Config.systemLanguage);
        jsonData.put("appversion",Config.appVersionCode);
        jsonData.put("sysversion",Config.systemVersion);
        jsonData.put("time",String.valueOf(System.currentTimeMillis()));
        jsonData.put("mac",Config.mac);
        jsonData.put("package",Config.packageName);
        jsonData.put("phone",Config.systemName);
        jsonData.put("platform",Config.platform);
        jsonData.put("sdkversion",Config.sdkVersion);
        jsonData.put("content",jsonArray.toString());
        if(Config.debug){
            Log.i("BiService",jsonData.toString());
        }
        return jsonData;
    }

    private void closeResponse(ResponseStream response) {
        try {
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isMainThread(){
        // myLooper is null on threads without a Looper, such as the Timer thread, so only the UI
        // thread returns true.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
