package com.ay.barbecue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void androidIdIsTheDevicesOwn() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", Robolectric.buildActivity(MainActivity.class).setup().get().GetAndroidId());
    }

    @Test
    public void phoneIdsNeedThePhoneStatePermission() {
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setImei("861234567890123");
        phone.setDeviceId("A0000012345678");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("", activity.GetIMEI());
        assertEquals("", activity.GetDeviceId());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("861234567890123", activity.GetIMEI());
        assertEquals("A0000012345678", activity.GetDeviceId());
    }

    @Test
    public void oaidIsEmptyUntilTheDeviceServiceAnswers() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        assertEquals("", controller.get().GetOAID());

        MainActivity activity = controller.setup().get();
        for (int i = 0; i < 500 && activity.GetOAID().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(36, activity.GetOAID().length());
    }
}
