/*
 * Abstract contract a platform's ad manager fills in. It covers SDK init, config parsing,
 * permission handling, readiness checks, and opening banner, splash, interstitial and reward ads.
 * The subclass owns the list of individual PJYBaseAd slots, plus the app and media ids it was set
 * up with.
 */
package com.melrevex.base.baseclass;

import android.app.Activity;
import android.widget.FrameLayout;

import com.melrevex.base.PJYAdListener;
import com.melrevex.base.PJYInitListener;

import java.util.List;

/**
 * A platform's ad manager, loaded by PJYAdManager by reflection.
 */
public abstract class PJYBaseAdManager {
    /**
     * PJYAdManagerTest looks ads up here by their type field and expects six entries after a vivo
     * init has run.
     */
    public List<PJYBaseAd> mAdList;
    public String appId;
    public String mediaId;

    public abstract void init(Activity activity, PJYInitListener listener);

    public abstract void checkAd(Activity activity);

    public abstract void requestPermissions(Activity activity);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void parseAdConfigFile(Activity activity);

    public abstract void openBanner(Activity activity, FrameLayout frameLayout, PJYAdListener listener);

    public abstract void openSplash(Activity activity, FrameLayout frameLayout, PJYAdListener listener);

    public abstract boolean isInsReady(Activity activity);

    public abstract void openIns(Activity activity, PJYAdListener listener);

    public abstract boolean isRewardReady(Activity activity);

    public abstract void openReward(Activity activity, PJYAdListener listener);
}
