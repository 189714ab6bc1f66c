// Stand-in for the vivo ad SDK (an ad service, not part of this project): callbacks are posted to the main looper.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
