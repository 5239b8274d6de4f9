/*
 * Callbacks through which AdUtils.loadVideo reports a video ad's request failure, load, caching,
 * showing, closing and playback completion.
 */
package com.ay.barbecue.utils;

public interface VideoListener {
    void onVideoRequestFail(String message, int error);

    /**
     * 缓存完成
     */
    void onVideoCached(String code_id);

    void onVideoLoadAd(String code_id);

    void onVideoShow(String code_id);

    void onVideoClose(String code_id);

    void onVideoPlayComplete();


}
