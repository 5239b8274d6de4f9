package com.ay.barbecue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** MyApplication's start, the wake-up link at MainActivity's start, and the channel calls. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationRegistersPushAndInitialisesOpenInstall() {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("unity").stream()
                .anyMatch(l -> l.msg.matches("-----------------PushAgent: \\w+")));
        assertEquals("init com.ay.barbecue", ShadowLog.getLogsForTag("OpenInstall").get(0).msg);
    }

    @Test
    public void wakeUpLinkReachesTheAdapterThroughCreateAndNewIntent() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("barbecue://wakeup?channelCode=c7&bindData=room42"));
        List<String> woken = new ArrayList<>();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link);
        controller.get().wakeUpAdapter = new AppWakeUpAdapter() {
            @Override
            public void onWakeUp(AppData appData) {
                woken.add(appData.getChannel() + " " + appData.getData());
            }
        };
        controller.setup();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("barbecue://wakeup?channelCode=c8&bindData=room43")));
        assertEquals(List.of("c7 room42", "c8 room43"), woken);
    }

    @Test
    public void channelComesFromTheManifestAndPropertiesFromTheChannelFile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("official", activity.Channelid());
        assertEquals("official", activity.getProperty("channel"));
        assertEquals("0", activity.getProperty("version"));
    }
}
