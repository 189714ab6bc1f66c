// Stand-in for the vivo ad SDK (an ad service, not part of this project): callbacks are posted to the main looper.
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView adView);

    void onAdShow(VivoNativeExpressView adView);

    void onAdFailed(VivoAdError error);

    void onAdClose(VivoNativeExpressView adView);

    void onAdClick(VivoNativeExpressView adView);
}
