// Stand-in for the ad SDK (not served by any registry here): an express (template) ad. render()
// answers with the slot's express size, or fails when that width or height is 0; an interstitial
// shows its view in a dialog over the activity, and dismissing the dialog calls onAdDismiss().
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    static final int ERROR_RENDER = 107;

    private final AdSlot mSlot;
    private View mView;
    private ExpressAdInteractionListener mListener;
    private Dialog mDialog;

    TTNativeExpressAd(AdSlot slot, View view) {
        mSlot = slot;
        mView = view;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /** One view each, so there is nothing to slide. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public View getExpressAdView() {
        return mView;
    }

    public void render() {
        if (mSlot.mExpressWidth == 0 || mSlot.mExpressHeight == 0) {
            mListener.onRenderFail(mView, "express view size is 0", ERROR_RENDER);
        } else {
            mListener.onRenderSuccess(mView, mSlot.mExpressWidth, mSlot.mExpressHeight);
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        if (mDialog == null) {
            mDialog = new Dialog(activity);
            mDialog.setContentView(mView);
            mDialog.setOnDismissListener(dialog -> {
                if (mListener instanceof AdInteractionListener) {
                    ((AdInteractionListener) mListener).onAdDismiss();
                }
            });
        }
        mDialog.show();
    }

    public void destroy() {
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
