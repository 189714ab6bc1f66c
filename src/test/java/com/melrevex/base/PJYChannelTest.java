/*
 * Checks the channel's lifecycle hooks through MainActivity's forwarding. The back key must end
 * the process through the vivo channel. A stop while the process is not foreground must record the
 * time in seconds, and a later start shows an interstitial only after more than ten seconds away.
 * The ActivityController drives the lifecycle steps, and SharedPreferences expose what was
 * recorded.
 */
package com.melrevex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.KeyEvent;

import com.orange.sdktest.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PJYChannelTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startGame() throws Exception {
        TestSupport.resetFacades();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void backKeyEndsTheGameThroughTheVivoChannel() throws Exception {
        // exitStatus runs the dispatch and returns the status passed to System.exit. 0 is
        // expected, after the activity was finished and the process killed.
        assertEquals(Integer.valueOf(0), TestSupport.exitStatus(() -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startAfterMoreThanTenSecondsInTheBackgroundShowsAnInterstitial() {
        // The preference file names match the keys stored in them.
        SharedPreferences background = activity.getSharedPreferences("appEnterBackgroundTime", 0);
        SharedPreferences interstitial = activity.getSharedPreferences("open_interstitlal_time", 0);
        // Stopped while the process is still foreground (another screen of the app): nothing is recorded.
        controller.pause().stop().restart().resume();
        assertFalse(background.contains("appEnterBackgroundTime"));

        // ActivityManager is made to report the app's own process as cached, i.e. not foreground,
        // so the next stop counts as going to the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getApplicationInfo().processName;
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        controller.pause().stop();
        long now = System.currentTimeMillis() / 1000;
        // The time is stored in whole seconds, and up to 1 s of drift is allowed.
        assertTrue(Math.abs(background.getLong("appEnterBackgroundTime", 0) - now) <= 1);
        controller.restart().resume();
        // Back at once, i.e. under ten seconds, so no interstitial was opened and no open time was
        // written.
        assertFalse(interstitial.contains("open_interstitlal_time"));

        controller.pause().stop();
        // Backdating the stop by 11 s puts it past the ten-second limit, so the start opens an
        // interstitial, which writes its open time.
        background.edit().putLong("appEnterBackgroundTime", now - 11).commit();
        controller.restart().resume();
        assertTrue(interstitial.contains("open_interstitlal_time"));
        // The next screen of the app starting is no return from background.
        int[] returns = {0};
        PJYChannel.getInstance().onStart(activity, () -> returns[0]++);
        assertEquals(0, returns[0]);
    }
}
