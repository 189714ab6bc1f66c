// Stand-in for the vivo ad SDK (an ad service, not part of this project): callbacks are posted to the main looper.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final UnifiedVivoInterstitialAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in plays no video, so the media listener is never called. */
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void loadAd() {
        main.post(listener::onAdReady);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        main.post(listener::onAdShow);
        main.post(listener::onAdClose);
    }

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
