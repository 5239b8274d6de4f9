// Stand-in for the OpenInstall attribution SDK (not served by any registry here): init notes the
// app in the log; getWakeUp hands on the wake-up link that an intent carries (its data Uri), with
// the link's channelCode and bindData query values.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private OpenInstall() {
    }

    public static void init(Context context) {
        Log.i("OpenInstall", "init " + context.getPackageName());
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri link = intent == null ? null : intent.getData();
        if (link != null) {
            adapter.onWakeUp(new AppData(link.getQueryParameter("channelCode"), link.getQueryParameter("bindData")));
        }
    }
}
