// Stand-in for the vivo ad SDK (an ad service, not part of this project): callbacks are posted to the main looper.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in plays no video, so the media listener is never called. */
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void loadAd() {
        main.post(listener::onAdReady);
    }

    public void showAd(Activity activity) {
        main.post(listener::onAdShow);
        main.post(listener::onRewardVerify);
        main.post(listener::onAdClose);
    }
}
