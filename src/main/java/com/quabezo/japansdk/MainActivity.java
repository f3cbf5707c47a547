/*
 * Unity activity that bridges the game to the platform manager for init, login, logout and
 * transform calls. init must run first: it stores the Activity that every later call passes to the
 * SDK, and the EnventCallBack that receives results. Each SDK callback sends that receiver a log
 * string and then a boolean, and skips both when the receiver is null. A successful login caches
 * the user's uid, token and name for GetUid and GetUname. GetToken and SetToken do not use the
 * receiver; they reply through Unity messages from their own callback classes.
 */
package com.quabezo.japansdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quabezo.joyteasdk.callback.RKLibInitCallback;
import com.quabezo.joyteasdk.callback.RKLoginCallback;
import com.quabezo.joyteasdk.callback.RKLogoutCallback;
import com.quabezo.joyteasdk.config.Config;
import com.quabezo.joyteasdk.entity.RKUser;
import com.quabezo.joyteasdk.platform.RKPlatformManager;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Filled only by a successful login; these stay null until then and logout does not clear
     * them.
     */
    private String uname, uid, token;
    private RKUser rkUser;
    private EnventCallBack CallBack;
    /**
     * Set only by init; the SDK calls, the clipboard copy and the restart all use it, so init must
     * run before any of them.
     */
    private Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the registration id held in Config at the time the activity is created.
        Log.i("jpSDK", "" + Config.regId);
    }

    public void init(Activity activity, EnventCallBack eventCallBack) {
        context = activity;
        CallBack = eventCallBack;
        // The anonymous callback reads the CallBack field when it fires, not when init ran, so a
        // later init with another receiver redirects this result.
        RKPlatformManager.getManager().rkInit(activity, new RKLibInitCallback() {
            @Override
            public void onInitSuccess() {
                if (CallBack != null) {
                    CallBack.LogCallBack("初始化成功！");
                    CallBack.InitCallBack(true);
                }

            }

            @Override
            public void onInitFailed(String errorMsg) {
                if (CallBack != null) {
                    CallBack.LogCallBack("初始化失败：" + errorMsg);
                    CallBack.InitCallBack(false);
                }
            }
        });
    }

    public void login() {
        RKPlatformManager.getManager().rkLogin(context, new RKLoginCallback() {
            @Override
            public void onSuccess(RKUser rkUser) {
                MainActivity.this.rkUser = rkUser;
                uid = rkUser.getUid();
                token = rkUser.getToken();
                uname = rkUser.getUserName();
                StringBuilder result = new StringBuilder();
                // Builds three newline-terminated lines (name, token, uid) from the just-stored
                // user for the log message.
                result.append("用户名：" + MainActivity.this.rkUser.getUserName() + "\n");
                result.append("Token：" + MainActivity.this.rkUser.getToken() + "\n");
                result.append("Uid：" + MainActivity.this.rkUser.getUid() + "\n");
                if (CallBack != null) {
                    CallBack.LogCallBack("登录成功:\n" + result.toString());
                    CallBack.LoginCallBack(true);
                }

            }

            // Failure and cancel both report false to LoginCallBack, so a receiver can tell them
            // apart only by the log text.
            @Override
            public void onFail(String failMsg) {
                if (CallBack != null) {
                    CallBack.LogCallBack("登录失败");
                    CallBack.LoginCallBack(false);
                }

            }

            @Override
            public void onCancel() {
                if (CallBack != null) {
                    CallBack.LogCallBack("取消登录");
                    CallBack.LoginCallBack(false);
                }

            }
        });
    }

    public void logout() {
        // Both outcomes put the SDK's message into the log text; the cached uid, token and name
        // are kept either way.
        RKPlatformManager.getManager().rkLogout(context, new RKLogoutCallback() {
            @Override
            public void onSuccess(String msg) {
                if (CallBack != null) {
                    CallBack.LogCallBack("注销登录：" + msg);
                    CallBack.LogoutCallBack(true);
                }

            }

            @Override
            public void onFail(String failMsg) {
                if (CallBack != null) {
                    CallBack.LogCallBack("注销登录：" + failMsg);
                    CallBack.LogoutCallBack(false);
                }

            }
        });
    }

    public void GetToken() {
        GetTokenCallBack getTokenCallBack = new GetTokenCallBack();
        // Nothing is returned here; GetTokenCallBack delivers the result to Unity.
        RKPlatformManager.getManager().rkGetTransform(context, getTokenCallBack);
    }

    public void SetToken(String str) {
        SetTokenCallback setToken = new SetTokenCallback();
        // str is handed to the SDK as given; the outcome reaches Unity through SetTokenCallback.
        RKPlatformManager.getManager().rkSetTransform(context, str, setToken);
    }

    public String GetUid() {
        return uid;
    }

    public String GetUname() {
        return uname;
    }

    public void CopyTextToClipboard(final String text) {
        // Posted to the UI thread, so the clip, labelled playerId, is set after this method has
        // returned.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("playerId", text);
                cmb.setPrimaryClip(clip);
            }
        });
    }

    public void RestartApp() {
        new Thread() {
            @Override
            public void run() {
                //在这里重启APP
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                // FLAG_ONE_SHOT lets this PendingIntent fire only once.
                PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The alarm is held by the system outside this process, so it can relaunch the app
                // at the current time after the process is killed on the next step.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartIntent);
                //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }.start();
        // Runs on the calling thread right away, while the new thread may still be scheduling the
        // restart.
        context.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        // Ends the whole process after the normal teardown, so no in-memory state outlives this
        // activity.
        System.exit(0);
        android.os.Process.killProcess(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
