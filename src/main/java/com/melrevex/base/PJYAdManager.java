/*
 * Singleton front end for showing ads through a backend class chosen at run time. init loads the
 * backend whose class name PJYTools returns. Once the backend calls back, init marks the manager
 * ready, starts a periodic ad check on a shared Timer and shows the splash. Banner and splash
 * calls inflate a full-screen overlay, attach it to the activity on the UI thread and hand a
 * container inside it to the backend; the backend's close callback removes the overlay again.
 * Interstitial and reward calls go straight to the backend, with interstitials limited to one per
 * 10 seconds through a timestamp kept in SharedPreferences. Every show and hide call uses
 * mActivity, so init must run first.
 */
package com.melrevex.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.core.R;
import com.melrevex.base.baseclass.PJYBaseAdManager;

import java.util.Timer;
import java.util.TimerTask;

public class PJYAdManager {
    /**
     * Class-wide Timer whose background thread runs checkAdTask; it is scheduled only from the
     * first init callback.
     */
    private static Timer timer = new Timer();

    private static PJYAdManager mSingleton = null;
    public Activity mActivity;                       // 主角色
    private RelativeLayout mBannerLayer = null;          // banner广告层接口
    private RelativeLayout mSplashLayer = null;          // 开屏广告层接口
    /**
     * Becomes true inside the backend's init callback; while it is false, show methods either do
     * nothing or report onClose(false).
     */
    public boolean mIsInitSuccess = false;      //标记初始化是否成功

    /**
     * Backend created by reflection in init. It stays null if its class cannot be loaded or
     * instantiated, and the banner, splash and reward calls check for that.
     */
    public PJYBaseAdManager mBaseAdManager = null;
    /**
     * Lazily creates the one instance; the second null check under the class lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static PJYAdManager getInstance(){
        if (mSingleton == null) {
            synchronized(PJYAdManager.class){
                if (mSingleton == null) {
                    mSingleton = new PJYAdManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Each value selects one container view in banner_layout, through the switch in showBanner.
     */
    public enum PJYBannerLocation
    {
        Bottom,                     // 竖屏 底部居中
        Top,                        // 竖屏 顶部居中
        Lacdscape_left_bottom,      // 横屏 底部靠左
        Lacdscape_center_bottom,    // 横屏 底部居中
        Lacdscape_right_bottom,     // 横屏 底部靠右
        Lacdscape_left_top,         // 横屏 顶部靠左
        Lacdscape_center_top,       // 横屏 顶部居中
        Lacdscape_right_top,        // 横屏 顶部靠右
    }

    /**
     * Any exception from class loading, instantiation or the backend's own init is only printed.
     * mIsInitSuccess then stays false unless the backend had already called back.
     */
    public void init(final Activity activity)
    {
        mActivity = activity;

        try {
            // The class name comes from PJYTools at run time. newInstance needs a public
            // no-argument constructor, and the cast fails unless the class is a PJYBaseAdManager.
            mBaseAdManager = (PJYBaseAdManager) PJYAdManager.class.getClassLoader().loadClass(PJYTools.getReflectionAdManager(activity)).newInstance();
            mBaseAdManager.init(activity, new PJYInitListener() {
                @Override
                public void initResult(boolean success) {

                    // The first check runs after 10 s and then every 30 s. The same TimerTask can
                    // be scheduled only once, so a later init keeps the running schedule.
                    if (!mIsInitSuccess) timer.schedule(checkAdTask,10*1000,30*1000);
                    // Must come after the check above; setting it first would keep the task from
                    // ever being scheduled.
                    mIsInitSuccess = true;
                    // The splash opens as soon as init completes, in the activity that was passed
                    // to init.
                    showSplash(activity);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showBanner(final Activity activity)
    {
        // Defaults to the portrait bottom-centre position.
        showBanner(activity,PJYBannerLocation.Bottom);
    }
    // 显示横幅广告以及横幅广告的位置

    public void showBanner(final Activity activity, PJYBannerLocation location)
    {
        // Silently ignored when there is no backend or init has not succeeded.
        if (mBaseAdManager == null) return;
        if (!mIsInitSuccess) return;
        // Queues removal of the current overlay before mBannerLayer is replaced below. When that
        // queued task runs, it finds mBannerLayer changed and leaves the new overlay referenced.
        hiddenBanner();

        // The overlay fills the content area; where the banner appears depends only on which
        // container is picked below.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

        // Inflated with no parent from mActivity; the activity argument is passed only to the
        // backend.
        mBannerLayer = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.banner_layout,null);
        // This local copy keeps the queued task and the lookup below on this call's layer, even if
        // mBannerLayer is reassigned meanwhile.
        final RelativeLayout bannerLayer = mBannerLayer;
        // addContentView must run on the UI thread. When this is posted from another thread, the
        // container lookup below runs on the inflated tree before it is attached, which still
        // finds the view.
        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                mActivity.addContentView(bannerLayer, params);
            }
        });

        FrameLayout adContainer = null;
        // A null location throws NullPointerException here; none of the eight enum values reaches
        // the default branch.
        switch (location) {
            case Top: {
                adContainer = bannerLayer.findViewById(R.id.banner_containerTop);
                break;
            }
            case Bottom: {
                adContainer = bannerLayer.findViewById(R.id.banner_containerBottom);
                break;
            }
            case Lacdscape_left_top: {
                adContainer = bannerLayer.findViewById(R.id.banner_containerTopLeft);
                break;
            }
            case Lacdscape_center_top: {
                adContainer = bannerLayer.findViewById(R.id.banner_containerTopCenter);
                break;
            }
            case Lacdscape_right_top: {
                adContainer = bannerLayer.findViewById(R.id.banner_containerTopRight);
                break;
            }
            case Lacdscape_left_bottom: {
                adContainer = bannerLayer.findViewById(R.id.banner_containerBottomLeft);
                break;

            }
            case Lacdscape_center_bottom: {
                adContainer = bannerLayer.findViewById(R.id.banner_containerBottomCenter);
                break;
            }
            case Lacdscape_right_bottom: {
                adContainer = bannerLayer.findViewById(R.id.banner_containerBottomRight);
                break;
            }
            default:
                break;
        }
        Log.d("WANG", "adContainer = "+adContainer);
        // No ad is requested when the layout has no view for that position.
        if (adContainer == null) return;

        // The backend fills adContainer, and its close callback removes the whole overlay.
        mBaseAdManager.openBanner(activity, adContainer, new PJYAdListener() {
            @Override
            public void onClose(boolean isFinish) {
                hiddenBanner();
            }
        });
    }

    /**
     * Removes the layer shown when this is called; mBannerLayer is cleared on the UI thread only if
     * no later show has replaced that layer.
     */
    public void hiddenBanner()
    {
            // Reads the field once; when nothing is shown it is null and the queued task removes
            // nothing.
            final RelativeLayout bannerLayer = mBannerLayer;
            mActivity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    if (bannerLayer != null && bannerLayer.getParent() != null) {
                        ((ViewGroup)bannerLayer.getParent()).removeView(bannerLayer);
                    }
                    if (mBannerLayer == bannerLayer) mBannerLayer = null;
                }
            });
    }

    /**
     * Same flow as showBanner, using splash_layout and its single ad_container view. The backend
     * receives the activity argument, while the overlay is built from mActivity.
     */
    public void showSplash(final Activity activity)
    {
        if (mBaseAdManager == null) return;
        if (!mIsInitSuccess) return;
        // Queues removal of any earlier splash overlay; the guard in hiddenSplash keeps the new
        // one referenced.
        hiddenSplash();

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

        mSplashLayer = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.splash_layout,null);
        final RelativeLayout splashLayer = mSplashLayer;
        // Looked up on the detached tree before the queued add attaches it.
        FrameLayout adContainer = splashLayer.findViewById(R.id.ad_container);

        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                mActivity.addContentView(splashLayer, params);
            }
        });
        // When the backend reports close, the splash overlay is removed.
        mBaseAdManager.openSplash(activity, adContainer, new PJYAdListener() {
            @Override
            public void onClose(boolean isFinish) {
                hiddenSplash();
            }
        });

    }

    /**
     * Removes, on the UI thread, the splash overlay that is current at call time; when none is
     * shown the task does nothing.
     */
    public void hiddenSplash()
    {
        final RelativeLayout splashLayer = mSplashLayer;
        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if (splashLayer != null && splashLayer.getParent() != null) {
                    ((ViewGroup)splashLayer.getParent()).removeView(splashLayer);
                }
                // Cleared only when no newer splash has replaced this one, so that newer one can
                // still be hidden later.
                if (mSplashLayer == splashLayer) mSplashLayer = null;
            }
        });
    }

    /**
     * Reports onClose(false) at once when init has not succeeded or there is no backend. The
     * listener is called without a null check, so callers must pass one.
     */
    public void showReward(final Activity activity, final PJYAdListener listener)
    {
        if (!mIsInitSuccess || mBaseAdManager == null){
            listener.onClose(false);
            return;
        }
        mBaseAdManager.openReward(activity, listener);
    }

    /**
     * Asks the backend only; it does not check mIsInitSuccess, and it returns false when there is
     * no backend.
     */
    public boolean isInterstitialReady(final Activity activity)
    {
        boolean result = false;
        if (mBaseAdManager !=	null) {
            result = mBaseAdManager.isInsReady(activity);
        }
        return result;
    }

    // 显示插页广告
    public void showInterstitial(final Activity activity)
    {
        // Passes an empty listener so the two-argument version always has one to call.
        showInterstitial(activity, new PJYAdListener() {
                @Override
                public void onClose(boolean isFinish) {

                }
            });
    }

    // 显示插页广告并设置插页广告事件监听
    public void showInterstitial(final Activity activity, final PJYAdListener listener)
    {
        // Before init succeeds, the listener (if any) gets onClose(false) and nothing opens.
        if (!mIsInitSuccess) {
            if (listener != null) {
                listener.onClose(false);
            }
            return;
        }
        // The last open time, in epoch seconds, persists across restarts, and the default 0 lets
        // the first call through. Example: after an open at 1000 s, a call at 1007 gives 7 < 10
        // and is refused, while a call at 1010 goes ahead.
        SharedPreferences preferences = mActivity.getSharedPreferences("open_interstitlal_time",Context.MODE_PRIVATE);
        Long oldTime = preferences.getLong("open_interstitlal_time",0l);
        Long newTime = System.currentTimeMillis()/1000;
        if (newTime-oldTime < 10){
            Log.d(PJYTools.TAG,"两次打开插屏的时间间隔小于10秒");
            if (listener != null) {
                listener.onClose(false);
            }
            return;
        }

        // mBaseAdManager is non-null here because only its own init callback can set
        // mIsInitSuccess.
        mBaseAdManager.openIns(activity, listener);

        // The time is stored after every attempt that passes the checks, even if the backend had
        // no ready ad, so such an attempt also starts a new 10-second window.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("open_interstitlal_time",newTime);
        // commit writes synchronously, so the time is saved before the method returns.
        editor.commit();
    }

    /**
     * Runs on the Timer's background thread, not the UI thread, and asks the backend to refresh
     * its ads using mActivity.
     */
    private  TimerTask checkAdTask = new TimerTask() {
        @Override
        public void run() {
            mBaseAdManager.checkAd(mActivity);
        }
    };

}
