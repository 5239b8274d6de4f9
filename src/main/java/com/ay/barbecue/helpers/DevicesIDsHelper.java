package com.ay.barbecue.helpers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device's identifier service for the OAID off the UI thread. The updater hears of it only
 * when the device supports the OAID and has one.
 */
public class DevicesIDsHelper implements IIdentifierListener {
    private final AppIdsUpdater mListener;

    public DevicesIDsHelper(AppIdsUpdater callback) {
        mListener = callback;
    }

    public void getOAID(final Context cxt) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MdidSdkHelper.InitSdk(cxt, true, DevicesIDsHelper.this);
            }
        }).start();
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (!isSupport || supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if (!TextUtils.isEmpty(oaid) && mListener != null) {
            mListener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }
}
