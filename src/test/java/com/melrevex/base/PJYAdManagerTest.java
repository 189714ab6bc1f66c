/*
 * Drives the ad facade through a real MainActivity under Robolectric. @Before resets the facade
 * singletons and builds MainActivity, whose onCreate inits the facade. Each test then steps the
 * paused main looper and checks views, ad readiness and the close flags gathered by one shared
 * listener. Work posted by the facade runs only when a test calls idle, idleFor or runOneTask,
 * which lets tests check the state between two posted steps.
 */
package com.melrevex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrevex.base.baseclass.PJYBaseAd;
import com.melrevex.base.baseclass.PJYBaseAd.PJYAdType;
import com.orange.core.R;
import com.orange.sdktest.MainActivity;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PJYAdManagerTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /**
     * Close flags in the order they arrive, so one list can assert both the count and the values.
     */
    private final List<Boolean> closes = new ArrayList<>();
    private final PJYAdListener listener = closes::add;
    private MainActivity activity;
    private PJYAdManager ads;

    @Before
    public void startGame() throws Exception {
        // Must come before building MainActivity, because its onCreate inits the singletons that a
        // previous test left behind.
        TestSupport.resetFacades();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ads = PJYAdManager.getInstance();
    }

    /**
     * Returns the first ad of that type in the manager's list, failing the test when none exists.
     */
    private PJYBaseAd ad(PJYAdType type) {
        for (PJYBaseAd ad : ads.mBaseAdManager.mAdList) {
            if (ad.type == type) return ad;
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void initShowsSplashUntilItTimesOutAndLoadsEveryAd() {
        // Runs the posted init work, which loads every ad and attaches the splash container.
        looper.idle();
        FrameLayout splash = activity.findViewById(R.id.ad_container);
        assertTrue(splash.isAttachedToWindow());
        assertTrue(splash.getChildAt(0) instanceof VivoNativeExpressView);
        assertEquals(6, ads.mBaseAdManager.mAdList.size());
        for (PJYAdType type : EnumSet.of(PJYAdType.IMAGE_INTERS, PJYAdType.NATIVE_INTERS, PJYAdType.VIDEO_INTERS, PJYAdType.REWARD)) {
            assertTrue(type + " ready", ad(type).isAdReady());
        }
        assertTrue(ads.isInterstitialReady(activity));

        // Advancing the clock by the splash's show time removes its container from the view tree.
        looper.idleFor(Duration.ofMillis(UnifiedVivoSplashAd.SHOW_MILLIS));
        assertNull(activity.findViewById(R.id.ad_container));
    }

    @Test
    public void bannerGoesWhereAskedAndLeavesOnHideOrClose() {
        looper.idle();
        ads.showBanner(activity);
        looper.idle();
        ViewGroup bottom = activity.findViewById(R.id.banner_containerBottom);
        assertTrue(bottom.getChildAt(0) instanceof VivoNativeExpressView);
        // The container is gone right after the call, with no idle in between, so hiding runs
        // synchronously on the main thread.
        ads.hiddenBanner();
        assertNull(activity.findViewById(R.id.banner_containerBottom));

        // The landscape right-top location places the banner in banner_containerTopRight, not the
        // bottom container.
        ads.showBanner(activity, PJYAdManager.PJYBannerLocation.Lacdscape_right_top);
        looper.idle();
        ViewGroup topRight = activity.findViewById(R.id.banner_containerTopRight);
        // Clicking the ad view closes the banner, and the idle lets the removal of the container
        // run.
        topRight.getChildAt(0).performClick();
        looper.idle();
        assertNull(activity.findViewById(R.id.banner_containerTopRight));
    }

    @Test
    public void bannerAndSplashShownAgainFromAnSdkThreadReplaceTheOldLayers() throws Exception {
        looper.idle();
        ads.showBanner(activity);
        looper.idle();
        View oldBanner = activity.findViewById(R.id.banner_containerBottom);
        View oldSplash = activity.findViewById(R.id.ad_container);
        // A background thread plays the SDK's callback thread. The old layers are still attached
        // until the main looper runs the posted swap.
        Thread sdk = new Thread(() -> {
            ads.showBanner(activity);
            ads.showSplash(activity);
        });
        sdk.start();
        sdk.join();
        looper.idle();
        assertFalse(oldBanner.isAttachedToWindow());
        assertFalse(oldSplash.isAttachedToWindow());
        assertTrue(activity.findViewById(R.id.banner_containerBottom).isAttachedToWindow());
        assertTrue(activity.findViewById(R.id.ad_container).isAttachedToWindow());
        ads.hiddenBanner();
        ads.hiddenSplash();
        assertNull(activity.findViewById(R.id.banner_containerBottom));
        assertNull(activity.findViewById(R.id.ad_container));
    }

    @Test
    public void closedBannerIsReportedOnce() {
        looper.idle();
        FrameLayout container = new FrameLayout(activity);
        // Opens the banner on a plain container of the test's own, to count the listener calls
        // without the facade in between.
        ads.mBaseAdManager.openBanner(activity, container, listener);
        looper.idle();
        container.getChildAt(0).performClick();
        looper.idle();
        // Exactly one close with false, although the click goes through several posted steps.
        assertEquals(List.of(false), closes);
    }

    @Test
    public void secondInitOfTheFacadeShowsTheSplashAgain() {
        looper.idleFor(Duration.ofMillis(UnifiedVivoSplashAd.SHOW_MILLIS));
        assertNull(activity.findViewById(R.id.ad_container));
        // A recreated activity inits the same facade again.
        ads.init(activity);
        looper.idle();
        assertTrue(activity.findViewById(R.id.ad_container).isAttachedToWindow());
    }

    @Test
    public void closedNativeInterstitialIsNotReadyUntilTheNextLoads() {
        looper.idle();
        PJYBaseAd nativeAd = ad(PJYAdType.NATIVE_INTERS);
        // Opens the ad slot directly, so the facade's interstitial choice and throttle are not
        // involved.
        nativeAd.openAd(activity, listener);
        looper.idle();
        ((ViewGroup) activity.findViewById(R.id.native_container)).getChildAt(0).performClick();
        // Only the close callback runs; the next load is still pending.
        looper.runOneTask();
        assertFalse(nativeAd.isAdReady());
        looper.idle();
        assertTrue(nativeAd.isAdReady());
    }

    @Test
    public void interstitialShowsThenThrottlesForTenSecondsAndReloads() {
        // Nothing closes synchronously. Which of the three interstitial kinds is shown is not
        // fixed, so the test clicks the native one only when it is on screen.
        ads.showInterstitial(activity, listener);
        assertTrue(closes.isEmpty());
        looper.idle();
        ViewGroup nativeAd = activity.findViewById(R.id.native_container);
        if (nativeAd != null && nativeAd.isShown()) {
            nativeAd.getChildAt(0).performClick();
            looper.idle();
        }
        assertEquals(List.of(false), closes);
        for (PJYAdType type : EnumSet.of(PJYAdType.IMAGE_INTERS, PJYAdType.NATIVE_INTERS, PJYAdType.VIDEO_INTERS)) {
            assertTrue(type + " reloaded", ad(type).isAdReady());
        }

        ads.showInterstitial(activity, listener);
        // A second call within ten seconds shows nothing and reports false at once, without any
        // idle.
        assertEquals(List.of(false, false), closes);
        // The last open is kept in SharedPreferences: 11 s ago, an interstitial shows again.
        activity.getSharedPreferences("open_interstitlal_time", 0).edit()
                .putLong("open_interstitlal_time", System.currentTimeMillis() / 1000 - 11).commit();
        ads.showInterstitial(activity, listener);
        // The size stays 2 because an ad is now showing and has not closed yet.
        assertEquals(2, closes.size());
    }

    @Test
    public void rewardIsGivenOnceVerifiedAndReloads() {
        ads.showReward(activity, listener);
        looper.idle();
        // After the idle the reward has been given, so the listener gets true, and the slot has
        // loaded a new ad.
        assertEquals(List.of(true), closes);
        assertTrue(ads.mBaseAdManager.isRewardReady(activity));
        ads.showReward(activity, listener);
        looper.idle();
        assertEquals(List.of(true, true), closes);
    }

    @Test
    public void rewardBeforeInitSucceededAnswersFalse() throws Exception {
        // A second reset leaves a new facade that has been inited but has not had its looper run.
        // showReward must then answer false synchronously.
        TestSupport.resetFacades();
        PJYAdManager fresh = PJYAdManager.getInstance();
        fresh.init(activity);
        fresh.showReward(activity, listener);
        assertEquals(List.of(false), closes);
    }
}
