// Stand-in for the ad SDK (not served by any registry here): loads answer later on the main
// looper, as a network SDK does. A slot without code id gets onError; otherwise the ads come, each
// express or splash ad with a placeholder view: one solid colour per kind, the code id as its text.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads come from no server: each load posts to the main looper and answers with ads built in place,
 * where the real SDK fetches them over the network. loadSplashAd ignores its timeout and never
 * calls onTimeout, while the real SDK uses that timeout to give up on a slow splash load.
 */
public class TTAdNative {
    static final int ERROR_NO_CODE_ID = 40006;
    private static final int INFO_COLOR = 0xFF1565C0;
    private static final int SPLASH_COLOR = 0xFFC62828;
    private static final int BANNER_COLOR = 0xFF2E7D32;
    private static final int INTERSTITIAL_COLOR = 0xFF6A1B9A;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(placeholder(slot, SPLASH_COLOR))));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, INFO_COLOR);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, BANNER_COLOR);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, INTERSTITIAL_COLOR);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    /** As many ads as the slot asks for, at least one. */
    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, int color) {
        answer(slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.mAdCount); i++) {
                ads.add(new TTNativeExpressAd(slot, placeholder(slot, color)));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private void answer(AdSlot slot, ErrorListener error, Runnable load) {
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(slot.mCodeId)) {
                error.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                load.run();
            }
        });
    }

    private View placeholder(AdSlot slot, int color) {
        TextView view = new TextView(mContext);
        view.setText(slot.mCodeId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
