/*
 * Loads ads through the open ad SDK and hands them out, keeping all state in static fields. init
 * must run first. It creates the ad loader and stores the context and activity that px2dp, showAd
 * type 4 and the splash callbacks use. When a splash, info, banner or interstitial ad loads or
 * renders, loadAd marks its code id with that kind, "1" to "4", in mCodeIdType. showAd and
 * setViewPos read that mark to return or place the stored view. loadVideo and showVideo work the
 * same way for reward and full screen videos through mVideoCodeIdType, and destroy clears both
 * maps.
 */
package com.ay.barbecue.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ay.barbecue.MainActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so one set of ads is shared by all callers. A new load of a kind
 * replaces the stored ad of that kind for every code id, not only for the id it was loaded with.
 */
public class AdUtils {

    /**
     * Set by init. px2dp reads the display density from it, so px2dp and the dp sizing in loadAd
     * need init to have run.
     */
    private static Context mContext;
    private static AdView mAdView;
    /**
     * Created once in init. Every load call goes through it, so loads need init first.
     */
    private static TTAdNative mTTAdNative;
    private static AdListener mAdListener;
    private static VideoListener mVideoListener;
    /**
     * The last ad in the list of the latest info load. For an id marked "1", setViewPos places
     * this ad, whatever id it was loaded for.
     */
    private static TTNativeExpressAd mInfoAd;    //信息流
    /**
     * The first ad of the latest banner load, used by setViewPos and destroy.
     */
    private static TTNativeExpressAd mBannerAd;  //横幅
    /**
     * The first ad of the latest interstitial load. showAd type 4 returns its view and shows it
     * over mActivity.
     */
    private static TTNativeExpressAd mTableAd;   //插屏
    /**
     * Collects, per code id, every info ad rendered across loads until showAd type 1 hands them out
     * and clears that id's list.
     */
    private static Map<String, List<TTNativeExpressAd>> mInfoAdList = new HashMap<>();
    /**
     * The splash from the latest successful splash load, used by setViewPos for ids marked "2".
     */
    private static TTSplashAd mTTSplashAd;
    /**
     * The view of the splash that loaded last, which showAd returns for type 2.
     */
    private static View SplashView;
    /**
     * The view of the banner that rendered last with a non-null listener. showAd type 3 returns
     * it.
     */
    private static View mBannerView;
    /**
     * Passed to showInteractionExpressAd. Its CloseView gets the code id when a splash is skipped
     * or runs out of time.
     */
    private static MainActivity mActivity;
    /**
     * The latest full screen video, which showVideo plays for type 2.
     */
    private static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * The latest reward video, which showVideo plays for type 1.
     */
    private static TTRewardVideoAd mttRewardVideoAd;
    /**
     * Maps a code id to its ad kind: "1" info, "2" splash, "3" banner, "4" interstitial. A mark is
     * written only when a load or render succeeds with a non-null listener. A later load of
     * another kind for the same id overwrites it.
     */
    private static Map<String, String> mCodeIdType = new HashMap<>();
    /**
     * Maps a code id to its video kind: "1" reward, "2" full screen. It is written on load only
     * with a non-null listener, and showVideo reads it.
     */
    private static Map<String, String> mVideoCodeIdType = new HashMap<>();

    /**
     * Must run before any load, show or px2dp call. It asks the manager for permissions if needed,
     * builds the ad loader from the application context, and keeps the context and activity for
     * later use.
     */
    public static void init(Context context, MainActivity activity) {
        TTAdManager ttAdManager = AyAdManager.get();
        AyAdManager.get().requestPermissionIfNecessary(context);
        //通过TTAdManager获取TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(context.getApplicationContext());
        mContext = context;
        mAdView = new AdView(context);
        mActivity = activity;
    }

    /**
     * Renders the banner. On success its view is kept in mBannerView for showAd type 3, and the id
     * is marked "3".
     */
    private static void bindBannerListener(TTNativeExpressAd ad, String code_id, AdListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null) {
                    listener.onAdShowFail(msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // With a null listener the view is not kept and the id is not marked, so showAd
                // type 3 returns null for it.
                if (listener != null) {
                    mBannerView = view;
                    listener.onAdLoadAd(code_id);
                    mCodeIdType.put(code_id, "3");
                }
            }
        });
        // render is called only after the listener is set, so the callbacks above report its
        // result.
        ad.render();
    }

    /**
     * Renders the interstitial and marks the id "4" on success. It keeps no view, because showAd
     * type 4 reads the view from mTableAd. When the ad is dismissed, it reports onAdClose with
     * this id.
     */
    private static void bindTabAdListener(TTNativeExpressAd ad, String code_id, AdListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null) {
                    listener.onAdShowFail(msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (listener != null) {
                    listener.onAdLoadAd(code_id);
                    mCodeIdType.put(code_id, "4");
                }
            }

            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onAdClose(code_id);
                }
            }
        });
        ad.render();
    }

    /**
     * 加载广告
     *
     * @param code_id --id
     * @param type    广告类型
     * @param width   设定的宽
     * @param height  设定的高
     * @param userId  用户ID
     */
    public static void loadAd(final String code_id,
                              int type,
                              int width,
                              int height,
                              int num,
                              String userId,
                              AdListener listener) {
        // Both sizes are divided by 1000 with integer division, e.g. 720000 gives 720 and 999
        // gives 0. Only the splash request, type 2, keeps this slot.
        int pxWidth = width / 1000;
        int pxHeight = height / 1000;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id)
                .setSupportDeepLink(true)
                .setAdCount(num)
                .setImageAcceptedSize(pxWidth, pxHeight)
                .setUserID(userId)//用户id
                .build();

        // 信息流、横幅、插屏使用dp尺寸的模板广告位
        if (type == 3 || type == 1 || type == 4) {
            // Here the value is converted to dp before the division. For example, width 720000 at
            // density 2.0 gives 360000 from px2dp, then 360.
            int dpWidth = px2dp(width) / 1000;
            int dpHeight = px2dp(height) / 1000;
            // This slot replaces the first and also sets the express view size the template ads
            // render at.
            adSlot = new AdSlot.Builder()
                    .setCodeId(code_id)
                    .setSupportDeepLink(true)
                    .setAdCount(num)
                    .setImageAcceptedSize(dpWidth, dpHeight)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setUserID(userId)//用户id
                    .build();
        }

        // A type other than 1 to 4 requests nothing and reports nothing to the listener.
        switch (type) {
            // The splash request waits up to 5000 ms. On timeout the listener hears a failure.
            case 2:
                // 开屏广告
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

                    // 广告数据加载成功回调
                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        // A null ad returns without calling the listener, so the caller hears
                        // neither success nor failure.
                        if (ad == null) {
                            return;
                        }
                        // The ad and its view are stored for setViewPos and showAd type 2. A later
                        // splash load for any id replaces both.
                        mTTSplashAd = ad;
                        SplashView = ad.getSplashView();
                        if (listener != null) {
                            listener.onAdLoadAd(code_id);
                            mCodeIdType.put(code_id, "2");
                        }
                        // 监听广告的互动， 广告点击、广告展示、广告跳过
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onAdSkip() {
                                // Skip and time-out both pass this code id to the activity's
                                // CloseView. mActivity comes from init.
                                Log.e("unity", "----------------------onAdSkip ----------w: ");
                                mActivity.CloseView(code_id);
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.e("unity", "----------------------onAdTimeOver ----------w: ");
                                mActivity.CloseView(code_id);
                            }
                        });
                    }

                    // 广告数据加载失败的回调
                    @Override
                    public void onError(int ret, String msg) {
                        if (listener != null) {
                            listener.onAdShowFail(msg, ret);
                        }
                    }

                    // 开屏广告加载超时的回调
                    @Override
                    public void onTimeout() {
                        if (listener != null) {
                            listener.onAdShowFail("splash load timeout", -1);
                        }
                    }
                }, 5000);
                break;
            case 1:
                // 加载信息流广告
                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    // 返回值为list<>,加载的广告数据
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ad) {
                        // A null or empty list returns without calling the listener.
                        if (ad == null || ad.size() == 0) {
                            return;
                        }
                        // Every ad in the list is bound and rendered, and mInfoAd ends as the last
                        // one. bindInfoAd adds each ad that renders to mInfoAdList, so onAdLoadAd
                        // can fire once per ad.
                        for (int i = 0; i < ad.size(); i++) {
                            mInfoAd = ad.get(i);
                            bindInfoAd(mInfoAd, code_id, listener);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onAdShowFail(msg, code);
                        }
                    }
                });

                break;
            case 3:
                // 加载横幅广告
                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onAdShowFail(msg, code);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // Only the first ad of the list is used. 3 * 1000 gives a 3000 ms slide
                        // interval.
                        mBannerAd = ads.get(0);
                        mBannerAd.setSlideIntervalTime(3 * 1000);
                        bindBannerListener(mBannerAd, code_id, listener);
                    }
                });
                break;
            case 4:
                // 插屏广告
                mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onAdShowFail(msg, code);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // Only the first ad of the list is used, and it replaces any earlier
                        // mTableAd.
                        mTableAd = ads.get(0);
                        bindTabAdListener(mTableAd, code_id, listener);
                    }
                });
                break;
        }
    }


    /**
     * 设置广告的位置
     *
     * @param code_id --id
     * @param left    设置位置
     * @param top     设置位置
     */
    public static void setViewPos(String code_id, int left, int top) {
        // Sets the view to wrap its content and offsets it with margins. For example, left 100 and
        // top 200 set leftMargin 100 and topMargin 200.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = left;
        lp.topMargin = top;
        // An unmarked id is ignored. The mark picks which stored ad gets the layout, so for "1" it
        // is always mInfoAd.
        if (mCodeIdType.get(code_id) != null) {
            if (mCodeIdType.get(code_id).equals("1")) {
                mInfoAd.getExpressAdView().setLayoutParams(lp);
            } else if (mCodeIdType.get(code_id).equals("2")) {
                mTTSplashAd.getSplashView().setLayoutParams(lp);
            } else if (mCodeIdType.get(code_id).equals("3")) {
                mBannerAd.getExpressAdView().setLayoutParams(lp);
            } else if (mCodeIdType.get(code_id).equals("4")) {
                mTableAd.getExpressAdView().setLayoutParams(lp);
            }
        }
    }

    /**
     * 显示广告
     *
     * @param code_id --id
     * @return 广告View
     */
    public static List<View> showAd(String code_id, int type) {
        // Returns null for an unmarked id. It also returns null for a type that differs from the
        // id's mark, e.g. showAd("x", 3) when "x" is marked "1".
        if (mCodeIdType.get(code_id) == null) {
            return null;
        }
        List<View> list = new ArrayList<>();
        switch (type) {
            case 2:
                if (mCodeIdType.get(code_id).equals("2")) {
                    list.add(SplashView);
                    return list;
                }
                break;
            case 1:
                if (mCodeIdType.get(code_id).equals("1")) {
                    // Hands out every info ad rendered for this id since the last call, then
                    // clears the list. A second call with no new renders returns an empty list,
                    // not null.
                    List<TTNativeExpressAd> infoAds = mInfoAdList.get(code_id);
                    for (int i = 0; i < infoAds.size(); i++) {
                        list.add(infoAds.get(i).getExpressAdView());
                    }
                    infoAds.clear();
                    return list;
                }
                break;
            case 3:
                if (mCodeIdType.get(code_id).equals("3")) {
                    list.add(mBannerView);
                    return list;
                }
                break;
            case 4:
                if (mCodeIdType.get(code_id).equals("4")) {
                    // Besides returning the view, this shows the interstitial over the activity
                    // given to init.
                    list.add(mTableAd.getExpressAdView());
                    mTableAd.showInteractionExpressAd(mActivity);
                    return list;
                }
                break;
        }
        return null;
    }

    /**
     * 加载视频
     *
     * @param code_id    id
     * @param type
     * @param width
     * @param height
     * @param num
     * @param user_id
     * @param react_type
     * @param listener
     */
    public static void loadVideo(String code_id, int type, int width, int height, int num, String user_id, int react_type, VideoListener listener) {
        // Unlike loadAd, width and height go into the slot as given, and react_type sets the
        // expected playback orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id)
                .setSupportDeepLink(true)
                .setAdCount(num)
                .setImageAcceptedSize(width, height)
                .setUserID(user_id)//用户id
                .setOrientation(react_type) //期望视频的播放方向
                .build();
        // A type other than 1 or 2 loads nothing.
        switch (type) {
            case 1:
                // 激励视频广告
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        if (listener != null) {
                            listener.onVideoRequestFail(message, code);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // The new reward ad replaces the stored one for every id. The mark is
                        // written only with a non-null listener, so without one showVideo returns
                        // early for this id.
                        mttRewardVideoAd = ad;
                        if (listener != null) {
                            listener.onVideoLoadAd(code_id);
                            mVideoCodeIdType.put(code_id, "1");
                        }
                        // Show, close and completion are passed on. Clicks, video errors, skips
                        // and the reward verification result reach no listener.
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                if (listener != null) {
                                    listener.onVideoShow(code_id);
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                if (listener != null) {
                                    listener.onVideoClose(code_id);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                if (listener != null) {
                                    listener.onVideoPlayComplete();
                                }
                            }

                            @Override
                            public void onVideoError() {
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }

                    // Caching is reported through onVideoCached, separately from onVideoLoadAd.
                    @Override
                    public void onRewardVideoCached() {
                        if (listener != null) {
                            listener.onVideoCached(code_id);
                        }
                    }
                });
                break;
            case 2:
                // 全屏视频广告
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (listener != null) {
                            listener.onVideoRequestFail(message, code);
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        if (listener != null) {
                            listener.onVideoCached(code_id);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The new full screen ad replaces the stored one for every id. With a
                        // non-null listener, the id is marked "2".
                        mttFullVideoAd = ad;
                        if (listener != null) {
                            listener.onVideoLoadAd(code_id);
                            mVideoCodeIdType.put(code_id, "2");
                        }
                        // Show, close and completion are passed on. Clicks and skips are not.
                        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                if (listener != null) {
                                    listener.onVideoShow(code_id);
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                if (listener != null) {
                                    listener.onVideoClose(code_id);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                if (listener != null) {
                                    listener.onVideoPlayComplete();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * 播放视频
     *
     * @param activity
     * @param code_id
     * @param type
     */
    public static void showVideo(Activity activity, String code_id, int type) {
        // Needs a prior video load marked for this id. The type then picks the last reward or last
        // full screen ad, whatever id that ad was loaded for.
        if (mVideoCodeIdType.get(code_id) == null) {
            return;
        }
        switch (type) {
            case 1:
                mttRewardVideoAd.showRewardVideoAd(activity);
                break;
            case 2:
                mttFullVideoAd.showFullScreenVideoAd(activity);
                break;
        }
    }


    /**
     * Renders one info ad. On success with a non-null listener, it adds the ad to this id's list,
     * creating the list on first use, then reports the load and marks the id "1".
     */
    private static void bindInfoAd(TTNativeExpressAd ad, final String code_id, AdListener listener) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null) {
                    listener.onAdShowFail(msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (listener != null) {
                    // The list is created on the first render for an id, and again after destroy
                    // has cleared the map.
                    if (mInfoAdList.get(code_id) == null) {
                        mInfoAdList.put(code_id, new ArrayList<>());
                    }
                    mInfoAdList.get(code_id).add(ad);
                    listener.onAdLoadAd(code_id);
                    mCodeIdType.put(code_id, "1");
                }
            }

            @Override
            public void onAdDismiss() {

            }
        });
        ad.render();
    }

    /**
     * Releases the stored express ads, including the info ads not yet handed out, and forgets all
     * ids, so showAd and showVideo return early until the next load. The video ads are left as
     * they are.
     */
    public static void destroy() {
        if (mInfoAd != null) {
            mInfoAd.destroy();
        }
        // This also releases the info ads that showAd has not yet handed out for any id.
        for (List<TTNativeExpressAd> infoAds : mInfoAdList.values()) {
            for (TTNativeExpressAd infoAd : infoAds) {
                infoAd.destroy();
            }
        }
        mInfoAdList.clear();
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        if (mTableAd != null) {
            mTableAd.destroy();
        }
        // With no marks left, setViewPos also does nothing for any id until the next successful
        // load.
        mCodeIdType.clear();
        mVideoCodeIdType.clear();
    }

    /**
     * px转dp
     *
     * @param pxValue 像素值
     */
    public static int px2dp(int pxValue) {
        // Divides by the screen density and rounds half up. For example, 500 at density 3.0 gives
        // 166.67 + 0.5 = 167.17, then 167. Needs init to have stored mContext.
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
