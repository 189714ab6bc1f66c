/*
 * Abstract base for a single ad slot. Subclasses do the loading, the readiness check and the
 * display. The public fields carry the media and position ids, the ad kind from PJYAdType and the
 * slot's current PJYAdState.
 */
package com.melrevex.base.baseclass;

import android.app.Activity;

import com.melrevex.base.PJYAdListener;

/**
 * One ad position of a platform SDK: its ids, kind and load state.
 */
public abstract class PJYBaseAd {
    public enum PJYAdType {
        IMAGE_INTERS, NATIVE_INTERS, VIDEO_INTERS, REWARD, SPLASH, BANNER
    }

    public enum PJYAdState {
        LOADING, LOAD_SUCCESS, DISPLAYING, LOAD_FAILD, CLOSED
    }

    public String mediaId;
    public String posId;
    public PJYAdType type;
    public PJYAdState adState;
    public PJYAdListener adListener;
    public boolean isGiveReward;

    public abstract void loadAd(Activity activity);

    public abstract boolean isAdReady();

    public abstract void openAd(Activity activity, PJYAdListener adListener);
}
