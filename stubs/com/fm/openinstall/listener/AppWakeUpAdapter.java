// Stand-in for the OpenInstall attribution SDK (not served by any registry here): receives the
// data of a wake-up link.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
