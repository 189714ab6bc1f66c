/*
 * Shows a vivo native express ad in an overlay that is inflated from native_layout and added to
 * the activity once. loadAd requests an ad 320 wide, and onAdReady caches the resulting view in
 * mNativeExpressView, which isAdReady tests. openAd puts that cached view into the overlay's
 * native_container. When the SDK reports a close, the view is destroyed and closeAd hides the
 * overlay, sets CLOSED, notifies the listener with no reward, and starts the next load using the
 * activity remembered from loadAd.
 */
package com.orange.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melrevex.base.PJYAdListener;
import com.melrevex.base.PJYTools;
import com.melrevex.base.baseclass.PJYBaseAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class PJYNativeAd extends PJYBaseAd {
	
	UnifiedVivoNativeExpressAd mNativeExpressAd = null ;
	// 缓存中广告对象，在展示广告时使用它展示广告
	VivoNativeExpressView mNativeExpressView = null;
	/**
	 * Overlay root, created lazily by getContainer and reused for every later show.
	 */
	private View mContainer = null ;
	/**
	 * Activity from the latest loadAd. closeAd uses it both for UI work and for the reload, so
	 * loadAd has to run before any close.
	 */
	Activity mActivity = null ;

	public PJYNativeAd(String adId,String nativeId)
	{
		super() ;
		mediaId = adId ;
		posId = nativeId ;
		type = PJYAdType.NATIVE_INTERS ;
	}

	public void loadAd(Activity activity) {
		mActivity = activity ;
		// Unlike the other ad classes here, this check rejects a null id as well as one shorter
		// than five characters.
		if(posId == null || posId.length() < 5){
			Log.d(PJYTools.TAG,"错误的vivo_native_id,不执行加载操作");
			return;
		}
 
		if(adState == PJYAdState.LOADING || adState == PJYAdState.LOAD_SUCCESS || adState == PJYAdState.DISPLAYING)
		{
			return ;
		}
		// LOADING is set before the request is built, so a repeated call reaching the guard above
		// returns instead of starting a second load.
		adState = PJYAdState.LOADING ;
		AdParams.Builder builder = new AdParams.Builder(posId);

		// 设置视频播放策略
		builder.setVideoPolicy(1);

		builder.setNativeExpressWidth(320);
		mNativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(),
				new UnifiedVivoNativeExpressAdListener() {
					@Override
					public void onAdReady(VivoNativeExpressView adView) {
						// 记录广告对象，在展示广告时使用它展示广告
						mNativeExpressView = adView ;
						adState = PJYAdState.LOAD_SUCCESS ;
					}
					@Override
					public void onAdShow(VivoNativeExpressView adView) {
						adState = PJYAdState.DISPLAYING ;
					}
					@Override
					public void onAdFailed(VivoAdError error) {
						// Clearing the cached view makes isAdReady false after a failure.
						mNativeExpressView = null ;
						adState = PJYAdState.LOAD_FAILD ;
					}
					@Override
					public void onAdClose(VivoNativeExpressView adView) {
						// 为了减少内存占用，调用destroy函数去销毁广告 (注：销毁广告不关闭广告)。
						if (adView != null) {
							adView.destroy();
						}
						mNativeExpressView = null ;
						closeAd();
					}
					@Override
					public void onAdClick(VivoNativeExpressView adView) {
					}
				});
		mNativeExpressAd.loadAd();
	}

	public boolean isAdReady()
	{
		// Readiness depends on the cached view rather than adState, so it becomes false both after
		// a failure and after a close.
		return mNativeExpressView != null;
	}

	@Override
	public void openAd(final Activity activity, PJYAdListener adListener) {
		this.adListener = adListener ;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// getContainer stores the overlay in mContainer itself, so its return value is not
				// needed here.
				getContainer(activity) ;
				mContainer.setVisibility(View.VISIBLE);
				FrameLayout adContainer = mContainer.findViewById(R.id.native_container);
				// Clearing native_container first means each show holds only the latest ad view.
				adContainer.removeAllViews();
				adContainer.addView(mNativeExpressView);
			}
		});
	}

	public void closeAd() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// INVISIBLE hides the overlay but keeps it in the layout; the next openAd makes it
				// visible again.
				mContainer.setVisibility(View.INVISIBLE);
			}
		});

		adState = PJYAdState.CLOSED;
		if(adListener != null)
			adListener.onClose(false);
		// 在插屏关闭后，开启下一次view 的加载。
		// 由于adListener的多线程操作。可能会导致adState 状态的不正常。不过没关系。我们可以在loadAd函数内部去进行逻辑的判断，防止重复加载。
		loadAd(mActivity);
	}

	private View getContainer(final Activity activity) {
		RelativeLayout.LayoutParams layout;
		if (mContainer == null) {
			// The overlay fills the parent and is aligned to the bottom. Passing 0 for
			// CENTER_HORIZONTAL leaves that rule turned off.
			layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			LayoutInflater inflater = LayoutInflater.from(activity);
			// The view is inflated with a null parent; the layout params built above are applied
			// when addContentView attaches it.
			mContainer = inflater.inflate(R.layout.native_layout, null);
			// Attaching is posted to the UI thread, while mContainer is assigned immediately. The
			// reference therefore exists before the view is attached.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.addContentView(mContainer, layout);
				}
			});
		}
		return mContainer;
	}
}
