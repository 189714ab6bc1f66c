// Stand-in for the vivo ad SDK (an ad service, not part of this project): callbacks are posted to the main looper.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class UnifiedVivoSplashAd {
    /** How long the splash stays before it times over. */
    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdReady(new VivoNativeExpressView(activity, Color.rgb(20, 140, 60), null, null)));
        main.post(listener::onAdShow);
        main.postDelayed(listener::onAdTimeOver, SHOW_MILLIS);
    }
}
