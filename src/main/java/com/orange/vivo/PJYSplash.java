/*
 * Fetches a vivo splash ad into a given container and reports its end through the listener passed
 * to openAd. The request uses a 5000 ms fetch timeout and an orientation that matches the
 * activity. The ready view is placed in the container, and failure, skip or time-over each call
 * onClose(false). The class keeps no load state, so loadAd and closeAd do nothing and isAdReady
 * always returns false.
 */
package com.orange.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.melrevex.base.PJYAdListener;
import com.melrevex.base.PJYTools;
import com.melrevex.base.baseclass.PJYBaseAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class PJYSplash  extends PJYBaseAd {

	/**
	 * Separate from the base adListener; only the splash callbacks read it.
	 */
	PJYAdListener splashAdListener = null;

	FrameLayout mAdContainer = null ;

	public PJYSplash(String adId, String splashId) {
		super();
		mediaId = adId;
		posId = splashId;
		type = PJYAdType.SPLASH;
	}


	public void openAd(final Activity activity, FrameLayout mAdContainer,PJYAdListener mAdListener) {
		// 如果不是Id，不执行任何操作
		if(posId != null && posId.length() < 5){
			Log.d(PJYTools.TAG,"错误的splashId ID");
			return;
		}
		// The listener and container are stored only after the id check passes, so a rejected id
		// leaves those from an earlier call in place.
		this.splashAdListener = mAdListener;
		this.mAdContainer = mAdContainer ;
		Log.d(PJYTools.TAG,"进入到开屏加载中 posid = " + posId);
		AdParams.Builder builder = new AdParams.Builder(posId);
		builder.setFetchTimeout(5000);
		// 2 为横屏，1 为竖屏
		if(PJYTools.isLandscape(activity)) {
			builder.setSplashOrientation(2);
		}  else {
			builder.setSplashOrientation(1);
		}
		AdParams adParams = builder.build();
		// The SDK object is a local variable; no reference to it is kept after loadAd.
		UnifiedVivoSplashAd splashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
			@Override
			public void onAdReady(View adView) {
				if(adView != null)
				{
					// Existing children are removed so the container holds only the splash view.
					PJYSplash.this.mAdContainer.removeAllViews();
					PJYSplash.this.mAdContainer.addView(adView);
				}
			}
			@Override
			public void onAdShow() {
			}
			@Override
			public void onAdClick() {
			}
			@Override
			public void onAdFailed(VivoAdError error) {
				// Failure, skip and time-over all report the same false flag, so the caller cannot
				// tell them apart.
				if(splashAdListener != null)
				   splashAdListener.onClose(false);
			}
			@Override
			public void onAdSkip() {
				if(splashAdListener != null)
				   splashAdListener.onClose(false);
			}
			@Override
			public void onAdTimeOver() {
				if(splashAdListener != null)
				   splashAdListener.onClose(false);
			}
		}, adParams);
		// 拉取广告的时候调用loadAd方法，加载成功后会获得回调 onAdReady(View);
		splashAd.loadAd();
	}

	public void closeAd() {
	}


	public boolean isAdReady() {
		return false;
	}


	public void loadAd(Activity activity) {

	}


	/**
	 * The two-argument openAd does nothing; splashes open only through the overload that takes a
	 * container.
	 */
	@Override
	public void openAd(Activity activity, PJYAdListener adListener) {
	}
}
