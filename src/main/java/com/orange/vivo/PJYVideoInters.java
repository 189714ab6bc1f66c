/*
 * Loads and shows a vivo video interstitial. It uses the same SDK class as the image interstitial,
 * but calls loadVideoAd and showVideoAd. adState follows the callbacks (LOADING, LOAD_SUCCESS,
 * LOAD_FAILD, DISPLAYING, CLOSED), and isAdReady reads it. On close, the listener that openAd
 * stored in mAdListener gets onClose(false), and the activity captured by loadAd is used to fetch
 * the next ad.
 */
package com.orange.vivo;

import android.app.Activity;
import android.util.Log;

import com.melrevex.base.PJYAdListener;
import com.melrevex.base.PJYTools;
import com.melrevex.base.baseclass.PJYBaseAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class PJYVideoInters extends PJYBaseAd {
	UnifiedVivoInterstitialAd mVivoInterstitialAd = null ;

	public PJYVideoInters(String adId,String intersId)
	{
		super() ;
		mediaId = adId ;
		posId = intersId ;
		type = PJYAdType.VIDEO_INTERS ;
	}

	/**
	 * Listener for the current showing. This class keeps its own field instead of the base
	 * adListener, and onAdClose reads this one.
	 */
	PJYAdListener mAdListener = null ;

	public void loadAd(final Activity activity) {

		if(posId != null && posId.length() < 5){
			Log.d(PJYTools.TAG,"视频插屏 ID错误");
			return;
		}

		// A load in flight, a loaded ad, or an ad on screen blocks a new request; LOAD_FAILD and
		// CLOSED let it proceed.
		if(adState == PJYAdState.LOADING || adState == PJYAdState.LOAD_SUCCESS || adState == PJYAdState.DISPLAYING)
		{
			return ;
		}

		AdParams adParams = new AdParams.Builder(posId).build();
		mVivoInterstitialAd = new UnifiedVivoInterstitialAd(activity,
				adParams, new UnifiedVivoInterstitialAdListener() {
			@Override
			public void onAdReady() {
				adState = PJYAdState.LOAD_SUCCESS ;
				Log.d(PJYTools.TAG,"vioo----vivo-----------视频插屏 onAdReady");
			}

			@Override
			public void onAdShow() {
				adState = PJYAdState.DISPLAYING ;
			}

			@Override
			public void onAdClick() {
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				adState = PJYAdState.LOAD_FAILD ;
				Log.d(PJYTools.TAG,"vioo----vivo-----------视频插屏 onAdFailed"+ vivoAdError.getMsg());
			}

			@Override
			public void onAdClose() {
				// Setting CLOSED before reloading lets the guard pass. The reload uses the
				// activity captured by this load's callback, not a field.
				adState = PJYAdState.CLOSED ;
				if(mAdListener != null) {
					mAdListener.onClose(false);
				}
				// 加载新的广告
				loadAd(activity);
			}

		}) ;
		mVivoInterstitialAd.setMediaListener(new MediaListener() {
			@Override
			public void onVideoStart() {
			}
			@Override
			public void onVideoPause() {
			}
			@Override
			public void onVideoPlay() {
			}
			@Override
			public void onVideoError(VivoAdError vivoAdError) {
			}
			@Override
			public void onVideoCompletion() {
			}
			@Override
			public void onVideoCached() {
			}
		});
		// Requests the video form of the ad; openAd shows it with showVideoAd.
		mVivoInterstitialAd.loadVideoAd();
		// Once the request is sent, LOADING blocks further loadAd calls until a callback changes
		// the state.
		adState = PJYAdState.LOADING ;
	}

	@Override
	public boolean isAdReady() {
		return adState == PJYAdState.LOAD_SUCCESS;
	}

	@Override
	public void openAd(final Activity activity, PJYAdListener mAdListener) {
		this.mAdListener = mAdListener ;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mVivoInterstitialAd.showVideoAd(activity);
			}
		});
	}

	public void closeAd() {
	}

}
