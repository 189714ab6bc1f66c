/*
 * Loads and shows a vivo rewarded video. loadAd creates the ad with the shared
 * mRewardVideoAdListener, which tracks adState and records in isGiveReward whether the SDK
 * verified a reward during the current showing. On close, the listener passed to openAd receives
 * that flag, the flag and state are reset, and loadAd runs again with the activity stored by the
 * previous load.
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
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class PJYReward extends PJYBaseAd {
	
	UnifiedVivoRewardVideoAd mRewardVideoAd = null ;
	/**
	 * Activity from the latest loadAd, reused for the reload after each close.
	 */
	Activity mActivity = null ;


	public PJYReward(String adId, String rewardId) {
		super();
		mediaId = adId;
		posId = rewardId;
		type = PJYAdType.REWARD;
	}




	public void loadAd(Activity activity) {
		mActivity = activity ;

		if(posId != null && posId.length() < 5){
			Log.d(PJYTools.TAG,"错误的RewardAd ID");
			return;
		}

		// A load in flight, a loaded ad, or an ad on screen blocks a new request; LOAD_FAILD and
		// CLOSED let it proceed.
		if(adState == PJYAdState.LOADING || adState == PJYAdState.LOAD_SUCCESS || adState == PJYAdState.DISPLAYING)
		{
			return ;
		}

		// Each load creates a new ad object, and openAd shows whichever one was created last.
		AdParams adParams = new AdParams.Builder(posId).build();
		mRewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, mRewardVideoAdListener);
		mRewardVideoAd.setMediaListener(new MediaListener() {
			@Override
			public void onVideoStart() { }
			@Override
			public void onVideoPause() { }
			@Override
			public void onVideoPlay() {  }
			@Override
			public void onVideoError(VivoAdError vivoAdError) { }
			@Override
			public void onVideoCompletion() { }
			@Override
			public void onVideoCached() { }
		});
		mRewardVideoAd.loadAd();
		adState = PJYAdState.LOADING ;
	}


	@Override
	public boolean isAdReady() {
		return adState == PJYAdState.LOAD_SUCCESS;
	}

	@Override
	public void openAd(final Activity activity, PJYAdListener adListener) {
		this.adListener = adListener ;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRewardVideoAd.showAd(activity);
			}
		});
	}


	public void closeAd() {

	}

	/**
	 * One listener instance is shared by every ad object this class creates, so its callbacks
	 * always act on the current fields.
	 */
	private UnifiedVivoRewardVideoAdListener mRewardVideoAdListener =
			new UnifiedVivoRewardVideoAdListener() {
		@Override
		public void onAdReady() {
			adState = PJYAdState.LOAD_SUCCESS ;
			Log.d(PJYTools.TAG,"vioo----vivo-----------激励视频 加载成功");
		}
		@Override
		public void onAdShow() {
			// Resetting the flag when a showing starts keeps a reward verified for an earlier ad
			// from carrying into this one.
			isGiveReward = false ;
			adState = PJYAdState.DISPLAYING ;
		}
		@Override
		public void onAdClick() { }
		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			adState = PJYAdState.LOAD_FAILD;
			Log.d(PJYTools.TAG,"vioo----vivo-----------激励视频 加载失败Error = " + vivoAdError);
		}
		@Override
		public void onAdClose() {
			if(adListener != null)
				adListener.onClose(isGiveReward);
			// CLOSED lets the guard in loadAd pass for the next ad.
			adState = PJYAdState.CLOSED ;
			isGiveReward = false ;
			// 加载下一个广告
			loadAd(mActivity);
		}
		@Override
		public void onRewardVerify() {
			// 发放奖励
			isGiveReward = true ;
		}
	};

}
