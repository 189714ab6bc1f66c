/*
 * Loads and shows a vivo image interstitial. loadAd requests an ad, and the SDK listener records
 * LOADING, LOAD_SUCCESS, LOAD_FAILD, DISPLAYING and CLOSED in adState, which isAdReady reads.
 * openAd shows the object that the last loadAd created, so a load has to come first. On close, the
 * listener passed to openAd is told no reward was earned, and loadAd runs again to prepare the
 * next ad.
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

public class PJYIMGInters extends PJYBaseAd {

	UnifiedVivoInterstitialAd mVivoInterstitialAd = null ;

	
	public PJYIMGInters(String adId,String intersId)
	{
		super() ;
		mediaId = adId ;
		posId = intersId ;
		type = PJYAdType.IMAGE_INTERS ;
	}


	public void loadAd(final Activity activity) {

		if(posId != null && posId.length() < 5){
			Log.d(PJYTools.TAG,"错误的图片插屏 ID");
			return;
		}

		// A request already in flight, a loaded ad not yet shown, or an ad on screen stops a new
		// request. This keeps repeated calls, and the reload in onAdClose, from replacing an ad
		// that is still in use. Any other state, such as LOAD_FAILD or CLOSED, lets the load go
		// ahead.
		if(adState == PJYAdState.LOADING || adState == PJYAdState.LOAD_SUCCESS || adState == PJYAdState.DISPLAYING)
		{
			return ;
		}
		AdParams adParams = new AdParams.Builder(posId).build();
		mVivoInterstitialAd = new UnifiedVivoInterstitialAd(activity, adParams,
				new UnifiedVivoInterstitialAdListener()
				{
					@Override
					public void onAdReady() { // 广告加载成功才是展示广告
						adState = PJYAdState.LOAD_SUCCESS;
						Log.d(PJYTools.TAG,"vioo----vivo-----------图片插屏 onAdReady");
					}

					@Override
					public void onAdFailed(VivoAdError vivoAdError) {
						adState = PJYAdState.LOAD_FAILD;
						Log.d(PJYTools.TAG,"vioo----vivo-----------图片插屏 onAdFailed error = "+ vivoAdError.getMsg());
					}

					@Override
					public void onAdShow() {
						adState = PJYAdState.DISPLAYING;
					}

					@Override
					public void onAdClick() {
					}

					@Override
					public void onAdClose() {
						// Setting CLOSED before calling loadAd is what lets the guard in loadAd
						// pass, so the next ad is fetched as soon as this one closes.
						adState = PJYAdState.CLOSED ;
						if(adListener != null)
						   adListener.onClose(false);
						// 加载新的广告
						loadAd(activity);
					}
				});
		// Every video callback is empty, so video events change no state.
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
		mVivoInterstitialAd.loadAd();
		adState = PJYAdState.LOADING ;
	}


	public boolean isAdReady()
	{
		return adState == PJYAdState.LOAD_SUCCESS;
	}

	/**
	 * Does nothing; closing is driven by the SDK's onAdClose callback.
	 */
	public void closeAd() {
	}

	@Override
	public void openAd(final Activity activity, PJYAdListener adListener) {
		this.adListener = adListener;
		// showAd runs on the UI thread against the object created by the most recent loadAd.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mVivoInterstitialAd.showAd();
			}
		});
	}
}
