package com.melrevex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.core.R;
import com.orange.sdktest.MainActivity;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PJYLaunchManagerTest {
    @Test
    public void firstLaunchAgreeStoresConsentAndStartsTheGame() throws Exception {
        TestSupport.resetFacades();
        PJYLaunchManager activity = Robolectric.buildActivity(PJYLaunchManager.class).setup().get();
        View dialog = activity.findViewById(R.id.dialog);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.protocol_text2)).getText().toString().contains("《隐私政策》"));
        ImageView age = activity.findViewById(R.id.snts_imgid);
        assertEquals(R.drawable.snts_12, shadowOf(age.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.user_agree).performClick();
        assertFalse(activity.getSharedPreferences("share", 0).getBoolean("UserAgree", true));
        assertEquals(View.INVISIBLE, dialog.getVisibility());

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        looper.idle();
        FrameLayout splash = main.findViewById(R.id.ad_container);
        assertTrue(splash.isAttachedToWindow());
        assertTrue(splash.getChildAt(0) instanceof VivoNativeExpressView);
    }
}
