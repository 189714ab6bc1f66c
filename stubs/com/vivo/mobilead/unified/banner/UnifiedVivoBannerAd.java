// Stand-in for the vivo ad SDK (an ad service, not part of this project): callbacks are posted to the main looper.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private VivoNativeExpressView adView;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Always succeeds and ignores params; the vivo SDK instead reports failed loads through
     * onAdFailed.
     */
    public void loadAd() {
        main.post(() -> {
            adView = new VivoNativeExpressView(activity, Color.rgb(30, 90, 200), listener::onAdShow, listener::onAdClose);
            listener.onAdReady(adView);
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (adView != null) {
            main.post(adView::destroy);
        }
    }
}
