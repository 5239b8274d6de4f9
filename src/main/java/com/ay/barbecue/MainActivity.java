/*
 * Hosts the Unity player and exposes public methods that connect it to Android services: ad
 * loading and display, WeChat login and image sharing, device identifiers, channel lookup, media
 * scanning and runtime permissions. Ads are loaded through AdUtils and their views are placed in
 * the Unity player through the static MyAdUtil. Results go to the Unity object "RedPack" through
 * UnityPlayer.UnitySendMessage. InitAD has to run before LoadAd, ShowAd and the view methods,
 * which use myAdUtil, and RegisterWxApp has to run before any WeChat method, which uses mWXapi.
 * onCreate starts the asynchronous OAID lookup, push start-up, screen measuring and OpenInstall
 * wake-up handling.
 */
package com.ay.barbecue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ay.barbecue.helpers.DevicesIDsHelper;
import com.ay.barbecue.utils.AdListener;
import com.ay.barbecue.utils.AdUtils;
import com.ay.barbecue.utils.AyAdManager;
import com.ay.barbecue.utils.VideoListener;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends com.unity3d.player.UnityPlayerActivity implements DevicesIDsHelper.AppIdsUpdater {
    private DevicesIDsHelper mDevicesIDsHelper;
    private PushAgent mPushAgent;
    /**
     * Static, and set only by InitAD on the UI thread, so it stays null until that posted task has
     * run; every ad view method dereferences it.
     */
    public static MyAdUtil myAdUtil;
    /**
     * Static WeChat API handle created by RegisterWxApp; WxLogin, IsWxInstall and SharePicture use
     * it without a null check, so registration must come first.
     */
    public static IWXAPI mWXapi;
    private Context mContext;
    /**
     * Set to "" in onCreate and replaced when DevicesIDsHelper calls OnIdsAvalid, so GetOAID
     * returns "" until that callback has arrived.
     */
    private  String mOAID;
    /**
     * Filled once by getScreenSize in onCreate and passed to AdUtils.loadVideo as the video size.
     */
    private int screenWidth;
    private int screenheight;
    private static final int OPEN_SET_REQUEST_CODE = 100;
    /**
     * Initialises the ad SDK with the app name from resources, then AdUtils, then creates myAdUtil
     * around this activity's Unity player; the work is posted to the UI thread, so the call
     * returns before myAdUtil exists.
     */
    public void InitAD(final String appid,final boolean debug)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String name = getResources().getString(R.string.app_name);
                AyAdManager.init(mContext,appid,name,debug);
                AdUtils.init(mContext,MainActivity.this);
                myAdUtil = new MyAdUtil(mUnityPlayer);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mOAID="";
        // Starts the OAID lookup with this activity as the updater; the value arrives later
        // through OnIdsAvalid.
        mDevicesIDsHelper = new DevicesIDsHelper(this);
        mDevicesIDsHelper.getOAID(this);

        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        // Must run before LoadVideo, which reads the measured width and height.
        getScreenSize();

        // Hands the launch intent to OpenInstall; onNewIntent does the same for intents delivered
        // while the activity is already running.
        OpenInstall.getWakeUp(getIntent(),wakeUpAdapter);

    }

    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter(){
        @Override
        public void onWakeUp(AppData appData) {
            String channelCode = appData.getChannel();
            String bindData = appData.getData();

        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent,wakeUpAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
    }

    /**
     * Posts to the UI thread so the toast can be requested from any thread; the gravity puts it in
     * the centre of the screen.
     */
    public void ShowToast(final String content)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public String GetIMEI()
    {
        return AppUtil.getIMEI(mContext);
    }

    public String GetAndroidId()
    {
        return  AppUtil.getAndroidId(mContext);
    }

    /**
     * Turns a null OAID into "" so callers always receive a non-null string.
     */
    public String GetOAID()
    {
        if(mOAID==null){
            mOAID="";
        }
        return mOAID;
    }
    @Override
    public void OnIdsAvalid(@NonNull String oaid) {
        mOAID = oaid;
    }

    /**
     * Creates the WeChat API for the given app id and registers it; calling again replaces the
     * static handle.
     */
    public void RegisterWxApp(String appid)
    {
        mWXapi = WXAPIFactory.createWXAPI(this, appid,false);
        mWXapi.registerApp(appid);
    }

    /**
     * Shows a toast instead of sending a request when WeChat is not installed; otherwise it sends
     * an auth request with scope snsapi_userinfo and a fixed state string.
     */
    public void WxLogin()
    {
        if(!mWXapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "skit_wx_login";
            mWXapi.sendReq(req);
        }
    }

    public boolean IsWxInstall()
    {
        return mWXapi.isWXAppInstalled();
    }

    /**
     * Decodes the file into a bitmap, wraps it as an image message with a 72 by 72 PNG thumbnail
     * and sends it to the scene given by type. A missing file is only logged; the method returns
     * without sending only when decoding yields null.
     */
    public void SharePicture(int type,String picpath)
    {
        File file = new File(picpath);
        if (!file.exists()){
            Log.d("android","-------------文件不存在!!:"+picpath);
        }
        Bitmap input = BitmapFactory.decodeFile(picpath);
        if (input == null) {
            return;
        }

        WXImageObject imgObj = new WXImageObject(input);


        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is scaled before input is recycled, because a recycled bitmap can no
        // longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(input, 72, 72, true);
        input.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true); // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BuildTransaction("img"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene =type; // 发送到聊天界面 WXSceneSession; 发送到朋友圈 WXSceneTimeline; 添加到微信收藏 WXSceneFavorite

        mWXapi.sendReq(req);
    }

    /**
     * Compresses the bitmap as PNG into memory and optionally recycles it afterwards; the byte
     * array is taken before the stream is closed, so a failing close still returns the data.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Appends the current time in milliseconds to type, so "img" gives "img" followed by the
     * digits; a null type gives the digits alone.
     */
    static String BuildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public void InstallApk(String apkpath)
    {
        AppUtil.InstallApk(this,apkpath);
    }

    public String  GetDeviceId()
    {
        Log.d("unity", "---------------GetDeviceId: " );
        return AppUtil.getDeviceId(this);
    }

    /**
     * Reads the "channel" entry of the application's manifest meta-data. It returns "" when the
     * package lookup fails and null when the key is absent, because Bundle.getString returns null
     * for a missing key.
     */
    public String  Channelid() {
        String channelid="";
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            channelid = appInfo.metaData.getString("channel");
            Log.d("Tag", " channel : " + channelid);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelid;
    }

    /**
     * Loads the classpath resource /META-INF/channel as a Properties file and returns the value
     * stored for key; it returns "0" when the resource is absent, the key is missing or reading
     * fails.
     */
    public String getProperty(String key) {

        Properties properties = new Properties();

        try {

            // 读取属性文件 /META-INF/channel
            if (MainActivity.this.getClass().getResource("/META-INF/channel") == null) {

                return "0";
            }

            // try-with-resources closes the stream even when load throws.
            try (InputStream in = MainActivity.this.getClass()

                    .getResourceAsStream("/META-INF/channel")) {
                properties.load(in);
            }
            String value = properties.getProperty(key);
            if (value != null) {

                return value;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public void RegisterPushSDK()
    {

    }

    /**
     * Shows msg, or a built-in default text when msg is null, then broadcasts a media-scanner
     * request for the file so media apps can list it.
     */
    public void ScanFile(String path,String msg)
    {
        String mmsg = msg;
        if(mmsg==null) {
            mmsg = "已保存到相册";
        }
        Toast.makeText(this, mmsg, Toast.LENGTH_SHORT).show();
        Log.i("Unity","------------filePath"+path);
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        scanIntent.setData(uri);
        this.sendBroadcast(scanIntent);
    }

    /**
     * Stores the default display's size in pixels in screenWidth and screenheight.
     */
    private void getScreenSize(){
        // 1.获取WindowManager
        WindowManager wm = this.getWindowManager();
        // 创建一个保存屏幕相关信息的对象
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 获取屏幕相关的信息放到outMetrics对象中
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // 2.从DisplayMetrics对象中取出相关的屏幕信息
        screenWidth = outMetrics.widthPixels;
        screenheight = outMetrics.heightPixels;
    }


    /**
     * When myAdUtil already holds views for codeid, this reports OnLoadAd to "RedPack" at once and
     * does not load again. Otherwise it loads through AdUtils, and the listener forwards load,
     * show-failure and close events to the same object.
     */
    public void LoadAd(final String codeid,int devicetype,int packageid,int width,int height) {

        if (myAdUtil.HasLoaded(codeid)) {
            UnityPlayer.UnitySendMessage("RedPack", "OnLoadAd", codeid);
            return;
        }

        AdListener mAdListener = new AdListener() {
            @Override
            public void onAdLoadAd(String id) {
                UnityPlayer.UnitySendMessage("RedPack", "OnLoadAd", id);
            }

            @Override
            public void onAdShowFail(String message, int error_code) {
                // Only the error code is sent; the receiver does not get the message.
                UnityPlayer.UnitySendMessage("RedPack", "OnADShowFailed", "" + error_code);
            }

            @Override
            public void onAdClose(String id) {
                UnityPlayer.UnitySendMessage("RedPack", "OnADIntersClosed", id);
            }

        };

        AdUtils.loadAd(codeid,devicetype,packageid,width,height,"",mAdListener);
    }

    /**
     * Posted to the UI thread because MyAdUtil adds views to the Unity player there.
     */
    public void ShowAd(final String codeid, final int type, final int index, final int posx, final int posy, final int width,final int height)
    {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 myAdUtil.ShowAD(codeid,type,index,posx,posy,width,height);
            }
        });

    }

    public void HideView(final String codeid)
    {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 myAdUtil.HideView(codeid);
            }
        });
    }

    public void CloseView(final String codeid)
    {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myAdUtil.CloseView(codeid);
            }
        });
    }

    /**
     * Moves a stored ad view by setting new left and top margins. The new layout params use
     * WRAP_CONTENT, so they replace any width and height that ShowAD set. Nothing happens when no
     * view is stored at that index.
     */
    public void SetViewPosition(final String codeid, final int index, final int posx, final int posy)
    {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyAdInfo ad = myAdUtil.GetView(codeid,index);
                if(ad!=null)
                {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = posx;
                    layoutParams.topMargin = posy;
                    ad.adView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * The listener sends OnRewardClosed on close and OnLoadAd when the video is cached. On play
     * completion it sends a JSON string such as {"id":"<id>","statue":1} to OnAdComplete.
     * Request-failure, load and show events are not forwarded.
     */
    public void LoadVideo(final String id,int type)
    {
        VideoListener listener = new VideoListener() {
            @Override
            public void onVideoRequestFail(String message, int error) {

            }

            @Override
            public void onVideoLoadAd(String code_id) {

            }

            @Override
            public void onVideoShow(String code_id) {

            }

            @Override
            public void onVideoClose(String code_id) {
                UnityPlayer.UnitySendMessage("RedPack", "OnRewardClosed", code_id);
            }

            @Override
            public void onVideoPlayComplete() {
                try {
                    JSONObject json=new JSONObject();
                    json.put("id",id);
                    json.put("statue",1);
                    UnityPlayer.UnitySendMessage("RedPack", "OnAdComplete", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onVideoCached(String code_id) {
                UnityPlayer.UnitySendMessage("RedPack", "OnLoadAd", code_id);
            }
        };
        // Passes the screen size measured by getScreenSize as the video size.
        AdUtils.loadVideo(id,type,screenWidth,screenheight,1,"",1,listener);
    }

    public void ShowVideo(final String videoId,final int type)
    {
        Log.d("unity", "---------------------------------ShowAd: " +videoId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdUtils.showVideo(MainActivity.this,videoId,type);
            }
        });
    }

    /**
     * Starts AdActivity with info in the "adinfo" extra and without a transition animation.
     */
    public void OpenNews(String info)
    {
        Log.d("ad", "----------------------------- :" +info);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setClass(mContext,AdActivity.class);
        intent.putExtra("adinfo",info);
        mContext.startActivity(intent);
    }

    /**
     * Divides by the display density and adds 0.5 so the int cast rounds to the nearest value;
     * size 100 at density 1.5 gives 66.67 + 0.5 = 67.17, which becomes 67.
     */
    public int dp2sp(int size)
    {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (size / scale + 0.5f);
    }


    /**
     * When at least one permission is missing, this requests the whole permissions array, not just
     * the missing entries; the answer arrives in onRequestPermissionsResult under
     * OPEN_SET_REQUEST_CODE.
     */
    public void initPermissions() {
        if (lacksPermission()) {
            ActivityCompat.requestPermissions(this, permissions, OPEN_SET_REQUEST_CODE);
        }
    }

    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Returns true as soon as one listed permission is not granted, and false only when all of
     * them are granted.
     */
    public boolean lacksPermission() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are passed to super only.
        if (requestCode == OPEN_SET_REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    // Any value other than PERMISSION_GRANTED counts as denied. The first denial
                    // shows the toast and ends the check.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "未拥有相应权限",Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } else {
                // An empty result array, which the system returns when the request is interrupted,
                // is also treated as a denial.
                Toast.makeText(this, "未拥有相应权限",Toast.LENGTH_LONG).show();
            }
        }
    }
}
