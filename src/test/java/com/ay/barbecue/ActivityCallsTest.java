package com.ay.barbecue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** OpenNews, InstallApk, permissions, toasts, ScanFile and dp2sp. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCallsTest {
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private final Application app = RuntimeEnvironment.getApplication();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void openNewsShowsThePageInAdActivity() {
        activity.OpenNews("https://example.com/news/1");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());

        AdActivity news = Robolectric.buildActivity(AdActivity.class, started).setup().get();
        WebView page = news.findViewById(R.id.info_wv);
        assertEquals("https://example.com/news/1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void installApkOpensTheInstallerOnAProviderUri() throws IOException {
        File apk = new File(app.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        activity.InstallApk(apk.getPath());

        Intent installer = shadowOf(app).getNextStartedActivity();
        Uri uri = installer.getData();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("com.ay.barbecue.fileprovider", uri.getAuthority());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK,
                installer.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[] {'P', 'K', 3, 4}, in.readAllBytes());
        }
    }

    @Test
    public void initPermissionsAsksOnlyWhileOneIsMissing() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.initPermissions();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.initPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void deniedOrEmptyPermissionAnswerShowsAToast() {
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[] {granted, granted, granted, granted, granted});
        assertEquals(0, ShadowToast.shownToastCount());

        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[] {granted, PackageManager.PERMISSION_DENIED, granted, granted, granted});
        assertEquals("未拥有相应权限", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void showToastAndScanFileShowTheirText() {
        activity.ShowToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        activity.ScanFile("/sdcard/DCIM/shot.png", "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        activity.ScanFile("/sdcard/DCIM/shot2.png", null);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/shot2.png")), scan.getData());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dp2spDividesByTheDensityAndRounds() {
        assertEquals(100, activity.dp2sp(300));
        assertEquals(101, activity.dp2sp(302));
    }
}
