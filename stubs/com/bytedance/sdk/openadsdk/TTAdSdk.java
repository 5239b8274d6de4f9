// Stand-in for the ad SDK (not served by any registry here): its entry point. It notes the app it
// serves in the log and hands out one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static TTAdManager sManager;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId=" + config.mAppId + " appName=" + config.mAppName + " debug=" + config.mDebug);
        sManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
