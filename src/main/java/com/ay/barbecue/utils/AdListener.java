package com.ay.barbecue.utils;

/**
 * Receives results from AdUtils.loadAd, each tagged with the code id passed there.
 */
public interface AdListener {
    /**
     * 加载广告
     *
     * @param code_id --id
     */
    void onAdLoadAd(String code_id);

    /**
     * 加载和展示失败
     *
     * @param message
     * @param error
     */
    void onAdShowFail(String message, int error);


    /**
     * 广告关闭
     *
     * @param code_id --id
     */
    void onAdClose(String code_id);
}
