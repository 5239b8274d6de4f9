// Stand-in for the ad SDK (not served by any registry here): a splash ad. Once its view is attached
// to a window a 5 s countdown ends in onAdTimeOver(); a click on the view skips it (onAdSkip()).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    private static final long COUNTDOWN_MS = 5000;

    private final View mView;
    private AdInteractionListener mListener;
    private final Runnable mTimeOver = () -> {
        if (mListener != null) {
            mListener.onAdTimeOver();
        }
    };

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(View view) {
        mView = view;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.postDelayed(mTimeOver, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(mTimeOver);
            }
        });
        view.setOnClickListener(v -> {
            v.removeCallbacks(mTimeOver);
            if (mListener != null) {
                mListener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }
}
