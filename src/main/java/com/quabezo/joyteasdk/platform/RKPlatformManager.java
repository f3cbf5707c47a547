/*
 * Runs the platform account flow. rkInit only checks connectivity, and rkLogin will not proceed
 * until it has succeeded. rkLogin sends a per-install device id and keeps the returned user.
 * Logout and the two transfer calls send that user's uid and token. Every request goes through
 * post, which does the HTTP work on a new thread and hands the body to an anonymous Reply on the
 * activity's UI thread, where it is parsed and the caller's callback runs. The shared state is the
 * singleton's inited flag and rkUser: a successful login sets rkUser and a successful logout
 * clears it.
 */
package com.quabezo.joyteasdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lidroid.xutils.http.ResponseStream;
import com.quabezo.eternaldungeon.R;
import com.quabezo.joyteasdk.callback.ProduceTransformCallback;
import com.quabezo.joyteasdk.callback.RKLibInitCallback;
import com.quabezo.joyteasdk.callback.RKLoginCallback;
import com.quabezo.joyteasdk.callback.RKLogoutCallback;
import com.quabezo.joyteasdk.callback.TransformCallback;
import com.quabezo.joyteasdk.config.Config;
import com.quabezo.joyteasdk.entity.ProduceTransform;
import com.quabezo.joyteasdk.entity.RKUser;
import com.quabezo.joyteasdk.entity.Transform;
import com.quabezo.joyteasdk.net.NetUtils;
import com.quabezo.zdxbisdk.net.JsonUtils;
import com.quabezo.zdxbisdk.net.NetManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

/**
 * 平台SDK入口。每个接口在工作线程以表单POST到平台服务器（Config.url），服务器返回JSON：
 * rc（0为成功）和msg；结果在UI线程回调。
 */
public class RKPlatformManager {

    /**
     * Lazily created single instance; getManager is synchronized so concurrent first calls still
     * produce one object.
     */
    private static RKPlatformManager manager = null;
    /**
     * Overwritten on every rkInit call, so a later init without a network turns login off again.
     */
    private boolean inited = false;
    /**
     * Null until a login succeeds and again after a successful logout; getUserParams reads it to
     * sign requests.
     */
    private RKUser rkUser;

    /**
     * Receives the raw response text, or null when there was no answer; a JSONException thrown
     * here makes post call it a second time with null.
     */
    private interface Reply {
        void onReply(String reply) throws JSONException;
    }

    public static synchronized RKPlatformManager getManager() {
        if (manager == null) {
            manager = new RKPlatformManager();
        }
        return manager;
    }

    /**
     * 有网络时初始化成功
     */
    public void rkInit(Activity activity, RKLibInitCallback callback) {
        // Initialization contacts no server; it succeeds exactly when NetUtils reports a connected
        // network.
        inited = NetUtils.checkConnected(activity);
        if (inited) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(activity.getString(R.string.init_failed));
        }
    }

    /**
     * 以本机设备ID登录
     */
    public void rkLogin(final Activity activity, final RKLoginCallback callback) {
        if (!inited) {
            callback.onFail(activity.getString(R.string.not_init));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The same device id is sent on every login from this install, so the server can map it to
        // one account.
        params.put("device", getDevice(activity));
        post(activity, "login", params, new Reply() {
            @Override
            public void onReply(String reply) throws JSONException {
                int rc = JsonUtils.getRCValue(reply);
                // An rc of -1 is reported as a server exception rather than passing on a server
                // message.
                if (rc == -1) {
                    callback.onFail(activity.getString(R.string.server_exception));
                } else if (rc != 0) {
                    String msg = JsonUtils.getMsg(reply);
                    // Any other nonzero rc uses the server's msg, falling back to the generic
                    // login-failed text when msg is null.
                    callback.onFail(msg != null ? msg : activity.getString(R.string.login_failed));
                } else {
                    // On rc 0 the reply must carry uid, token and username; getString throws
                    // JSONException for a missing key, and nothing is stored in that case.
                    JSONObject json = new JSONObject(reply);
                    RKUser user = new RKUser();
                    user.setUid(json.getString("uid"));
                    user.setToken(json.getString("token"));
                    user.setUserName(json.getString("username"));
                    // Stored before the callback runs, so a callback that immediately logs out or
                    // requests a transfer already sends this user's uid and token.
                    rkUser = user;
                    callback.onSuccess(user);
                }
            }
        });
    }

    public void rkLogout(final Activity activity, final RKLogoutCallback callback) {
        post(activity, "logout", getUserParams(), new Reply() {
            @Override
            public void onReply(String reply) {
                // Only rc 0 clears the user; on any other reply the current user is kept.
                if (JsonUtils.getRCValue(reply) == 0) {
                    rkUser = null;
                    callback.onSuccess(activity.getString(R.string.logout_success));
                } else {
                    callback.onFail(activity.getString(R.string.logout_failed));
                }
            }
        });
    }

    /**
     * 生成账号转移码
     */
    public void rkGetTransform(Activity activity, final ProduceTransformCallback callback) {
        post(activity, "transform/produce", getUserParams(), new Reply() {
            @Override
            public void onReply(String reply) throws JSONException {
                int rc = JsonUtils.getRCValue(reply);
                // A nonzero rc goes to the callback unchanged as a number, for example 3 for an
                // unknown transfer code.
                if (rc != 0) {
                    callback.onFailed(rc);
                    return;
                }
                JSONObject json = new JSONObject(reply);
                ProduceTransform produceTransform = new ProduceTransform();
                produceTransform.setRktransid(json.getString("rktransid"));
                produceTransform.setRkuid(json.getString("rkuid"));
                produceTransform.setLasttime(json.getString("lasttime"));
                callback.onSuccess(produceTransform);
            }
        });
    }

    /**
     * 使用转移码：转移码的账号移到本机，下次登录即为该账号
     */
    public void rkSetTransform(Activity activity, String rktransid, final TransformCallback callback) {
        // Starts from the current user's uid and token, if any, then adds this install's device id
        // and the code. The map is a fresh copy, so the extra keys do not leak into other
        // requests.
        HashMap<String, String> params = getUserParams();
        params.put("device", getDevice(activity));
        params.put("rktransid", rktransid);
        post(activity, "transform/apply", params, new Reply() {
            @Override
            public void onReply(String reply) throws JSONException {
                int rc = JsonUtils.getRCValue(reply);
                if (rc != 0) {
                    callback.onFail(rc);
                    return;
                }
                JSONObject json = new JSONObject(reply);
                Transform transform = new Transform();
                transform.setRkTrans(json.getString("rkTrans"));
                transform.setOldUid(json.getString("oldUid"));
                transform.setNewUid(json.getString("newUid"));
                callback.onSuccess(transform);
            }
        });
    }

    /**
     * Builds a new map on each call, so callers can add entries. When no one is signed in, the map
     * is empty.
     */
    private HashMap<String, String> getUserParams() {
        HashMap<String, String> params = new HashMap<>();
        if (rkUser != null) {
            params.put("uid", rkUser.getUid());
            params.put("token", rkUser.getToken());
        }
        return params;
    }

    /**
     * 本次安装的设备ID：首次随机生成并保存
     */
    private static String getDevice(Context context) {
        // The id lives in the "rkSdk" preferences under "device"; clearing those preferences makes
        // the next login look like a new install.
        SharedPreferences sp = context.getSharedPreferences("rkSdk", Context.MODE_PRIVATE);
        String device = sp.getString("device", null);
        if (device == null) {
            device = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is persisted before the request that uses it
            // is sent.
            sp.edit().putString("device", device).commit();
        }
        return device;
    }

    /**
     * 在工作线程POST，在UI线程交给reply；无应答或应答缺少字段时reply收到null
     */
    private void post(final Activity activity, final String path, final HashMap<String, String> params, final Reply reply) {
        // Each call gets its own thread, so several requests may be in flight at once and their
        // replies arrive in completion order.
        new Thread() {
            @Override
            public void run() {
                String text = null;
                // Config.url is read here, on the worker thread, so changing it affects every
                // request started afterwards.
                ResponseStream response = NetManager.getInstance().xutilsPostSync(Config.url + path, params);
                try {
                    if (response != null) {
                        // readString blocks on the network; if it throws IOException, text stays
                        // null and the Reply still runs.
                        text = response.readString();
                    }
                } catch (IOException e) {
                    Log.e("RKPlatformManager", String.valueOf(e));
                }
                final String answer = text;
                // The Reply and the caller's callbacks always run on the UI thread, so they may
                // touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            reply.onReply(answer);
                        } catch (JSONException e) {
                            Log.e("RKPlatformManager", String.valueOf(e));
                            try {
                                // This retry lets the Reply report a failure for a parse error; a
                                // second JSONException is dropped so the UI thread is not crashed.
                                reply.onReply(null);
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                });
            }
        }.start();
    }
}
