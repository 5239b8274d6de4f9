package com.ay.barbecue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutWeChatLoginOnlyShowsAToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.RegisterWxApp("wx0123456789abcdef");
        assertFalse(activity.IsWxInstall());
        activity.WxLogin();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withWeChatLoginAndSharePictureSendRequests() throws IOException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.RegisterWxApp("wx0123456789abcdef");
        assertTrue(activity.IsWxInstall());

        activity.WxLogin();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", login.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(login.getExtras()).scope);

        File picture = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.SharePicture(SendMessageToWX.Req.WXSceneTimeline, picture.getPath());
        SendMessageToWX.Req share = new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertTrue(share.message.mediaObject instanceof WXImageObject);

        ShadowBitmapFactory.setAllowInvalidImageData(false);
        activity.SharePicture(SendMessageToWX.Req.WXSceneTimeline, new File(app.getCacheDir(), "missing.png").getPath());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
