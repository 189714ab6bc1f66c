// Stand-in for the vivo ad SDK (an ad service, not part of this project): callbacks are posted to the main looper.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String posId;
    public final int refreshIntervalSeconds;
    public final int videoPolicy;
    public final int nativeExpressWidth;
    public final int fetchTimeout;
    public final int splashOrientation;

    private AdParams(Builder builder) {
        posId = builder.posId;
        refreshIntervalSeconds = builder.refreshIntervalSeconds;
        videoPolicy = builder.videoPolicy;
        nativeExpressWidth = builder.nativeExpressWidth;
        fetchTimeout = builder.fetchTimeout;
        splashOrientation = builder.splashOrientation;
    }

    public static class Builder {
        private final String posId;
        private int refreshIntervalSeconds;
        private int videoPolicy;
        private int nativeExpressWidth;
        private int fetchTimeout;
        private int splashOrientation;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            videoPolicy = policy;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            nativeExpressWidth = width;
            return this;
        }

        public Builder setFetchTimeout(int timeout) {
            fetchTimeout = timeout;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            splashOrientation = orientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
