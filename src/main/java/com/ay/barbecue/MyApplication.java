/*
 * Registers the app with the Umeng push service at start-up and logs the device token on success.
 * OpenInstall is initialised only when isMainProcess confirms that this is the main process. That
 * check finds the running process with this pid and compares its name with the package name.
 */
package com.ay.barbecue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.List;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("unity", "-----------------Application----------------------: " );
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d("unity", "-----------------PushAgent: " + deviceToken);

            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

        if (isMainProcess()){
            OpenInstall.init(this);
        }
    }

    /**
     * Returns false when no running process matches the current pid; a process whose name differs
     * from the package name, such as a separate service process, also gives false.
     */
    private boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == pid) {
                return getApplicationInfo().packageName.equals(info.processName);
            }
        }
        return false;
    }
}
