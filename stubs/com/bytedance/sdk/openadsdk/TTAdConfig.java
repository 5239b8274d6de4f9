// Stand-in for the ad SDK (not served by any registry here): the settings the SDK is started with.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String mAppId;
    String mAppName;
    boolean mDebug;

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            mConfig.mDebug = debug;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
