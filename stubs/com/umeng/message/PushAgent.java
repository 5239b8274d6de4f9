// Stand-in for the Umeng push service (its SDK reaches out to push servers, which no run here may
// do): one agent for the app; register answers later on the main looper with a device token made
// once for this installation and kept in the app's preferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;

    private PushAgent(Context context) {
        mContext = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences prefs = mContext.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
            String token = prefs.getString("device_token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_token", token).apply();
            }
            callback.onSuccess(token);
        });
    }

    public void onAppStart() {
        Log.i("PushAgent", "app start " + mContext.getPackageName());
    }
}
