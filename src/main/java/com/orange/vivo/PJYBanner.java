/*
 * Shows a vivo banner ad inside a container supplied by the caller. openAd builds the request and
 * replaces any earlier banner, and the SDK callbacks then move adState through LOADING,
 * LOAD_SUCCESS or LOAD_FAILD, and DISPLAYING. When the banner closes, closeAd tells the listener
 * given to openAd that no reward was earned.
 */
package com.orange.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.melrevex.base.PJYAdListener;
import com.melrevex.base.PJYTools;
import com.melrevex.base.baseclass.PJYBaseAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class PJYBanner extends PJYBaseAd {

	UnifiedVivoBannerAd mBannerAd = null;


	 public PJYBanner(String adId,String bannerId)
	{
		super();
		mediaId = adId ;
		posId = bannerId ;
		type = PJYAdType.BANNER ;
	}


	public void openAd(final Activity activity,final FrameLayout adContainer,final PJYAdListener listener)
	{
		adListener = listener ;
		// 如果不是Id，不执行任何操作
		if(posId != null && posId.length() < 5){
			Log.d(PJYTools.TAG,"错误的BannerId");
			return ;
		}
		AdParams.Builder builder = new AdParams.Builder(posId);
		// Asks the SDK to rotate the banner every 30 seconds.
		builder.setRefreshIntervalSeconds(30);
		AdParams adParams = builder.build();
		// 取消掉已存在的那个Banner
		if (null != mBannerAd) {
			mBannerAd.destroy();
		}
		mBannerAd = new UnifiedVivoBannerAd(activity, adParams,
				new UnifiedVivoBannerAdListener() {
					@Override
					public void onAdReady(View adView) {
						if(adView != null)
						{
							adState = PJYAdState.LOAD_SUCCESS ;
							// Container changes are posted to the UI thread because the callback
							// may not arrive there. Removing the old children first leaves only
							// the newest banner view in the container.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									adContainer.setVisibility(View.VISIBLE);
									adContainer.removeAllViews();
									adContainer.addView(adView);
								}
							});
						}
					}

					@Override
					public void onAdShow() {
						adState = PJYAdState.DISPLAYING ;
					}

					@Override
					public void onAdClick() {
					}

					@Override
					public void onAdFailed(VivoAdError error) {
						adState = PJYAdState.LOAD_FAILD;
						Log.d(PJYTools.TAG,"BANNER-----加载失败-Error = " + error);
					}

					@Override
					public void onAdClose() {
						// 我们在onAdClose中，调用手动关闭函数。
						closeAd();
					}
				});
		mBannerAd.loadAd();
		adState = PJYAdState.LOADING ;
	}

	public void closeAd() {
		if(adListener != null)
		   adListener.onClose(false);
	}


	public void loadAd(Activity activity) {

	}

	/**
	 * Returns true in every state, including before openAd and after a failure.
	 */
	public boolean isAdReady()
	{
		return true ;
	}

	/**
	 * The two-argument openAd required by the base class does nothing here; banners open only
	 * through the overload that takes a container.
	 */
	@Override
	public void openAd(Activity activity, PJYAdListener adListener) {

	}
}
