/*
 * Ties a minimal activity to both SDK facades. onCreate inits the channel and then the ads, asks
 * for the review state and binds each button to one facade call. Every lifecycle callback and the
 * back key are forwarded to PJYChannel. Two strings remember the last review answer and the last
 * ad close, and showStatus rebuilds the status text from both, so each callback only updates its
 * string and calls it.
 */
package com.orange.sdktest;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melrevex.base.PJYAdManager;
import com.melrevex.base.PJYChannel;
import com.melrevex.base.PJYTools;
import com.orange.core.R;

/**
 * Test screen that PJYLaunchManager starts when the Unity game is absent: it creates the ad and
 * channel facades and has one button per call.
 */
public class MainActivity extends Activity {
    private TextView status;
    /**
     * Stays "?" until the review-state callback delivers true or false.
     */
    private String underReview = "?";
    /**
     * Replaced by onAdClose. Per PJYAdManagerTest, a closed interstitial reports false and a
     * verified reward reports true.
     */
    private String lastAd = "-";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        status = findViewById(R.id.status);
        showStatus();

        // Per PJYAdManagerTest, the ad init posts a splash into this activity, so it must come
        // after setContentView.
        PJYChannel.getInstance().init(this);
        PJYAdManager.getInstance().init(this);
        // The listener may run off the UI thread.
        PJYTools.getUnderReviewState(this, isUnderReview -> runOnUiThread(() -> {
            underReview = String.valueOf(isUnderReview);
            showStatus();
        }));

        findViewById(R.id.show_banner).setOnClickListener(v -> PJYAdManager.getInstance().showBanner(this));
        findViewById(R.id.hide_banner).setOnClickListener(v -> PJYAdManager.getInstance().hiddenBanner());
        // The method reference serves as the PJYAdListener. When a second interstitial comes
        // within ten seconds, the listener is called at once with false and no ad is shown.
        findViewById(R.id.show_interstitial).setOnClickListener(v -> PJYAdManager.getInstance().showInterstitial(this, this::onAdClose));
        findViewById(R.id.show_reward).setOnClickListener(v -> PJYAdManager.getInstance().showReward(this, this::onAdClose));
        findViewById(R.id.more).setOnClickListener(v -> PJYChannel.getInstance().moreAction());
    }

    /**
     * isFinish is the listener's flag, e.g. "onClose(true)" after a rewarded video that was
     * watched and verified.
     */
    private void onAdClose(boolean isFinish) {
        lastAd = "onClose(" + isFinish + ")";
        showStatus();
    }

    private void showStatus() {
        status.setText("underReview: " + underReview + "\nlast ad: " + lastAd);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The callback is the channel's hook for a return from background. PJYChannelTest shows it
        // runs only when the app was in the background more than ten seconds, and then an
        // interstitial is opened.
        PJYChannel.getInstance().onStart(this, () -> PJYAdManager.getInstance().showInterstitial(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        PJYChannel.getInstance().onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PJYChannel.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PJYChannel.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PJYChannel.getInstance().onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true) so the default finish does not run. The vivo channel's exitGame
        // finishes the activity, kills the process and calls System.exit(0).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PJYChannel.getInstance().exitGame(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
