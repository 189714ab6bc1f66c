/*
 * Tests the launch screen that asks for consent before the game. A first launch shows the dialog
 * with the two policy links and the age image. Agree stores consent and starts MainActivity about
 * two seconds later. A returning user skips the dialog, the start comes after 1.5 s and analytics
 * are initialized. Disagree sends the user home and exits. Each link opens its page.
 */
package com.melrevex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.core.R;
import com.orange.sdktest.MainActivity;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PJYLaunchManagerTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Test
    public void firstLaunchAgreeStoresConsentAndStartsTheGame() throws Exception {
        // Reset here because this test goes on to build MainActivity, whose onCreate inits the
        // facades.
        TestSupport.resetFacades();
        PJYLaunchManager activity = Robolectric.buildActivity(PJYLaunchManager.class).setup().get();
        View dialog = activity.findViewById(R.id.dialog);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.protocol_text2)).getText().toString().contains("《隐私政策》"));
        ImageView age = activity.findViewById(R.id.snts_imgid);
        // The image follows the configured age reminder of "12" (see PJYToolsTest) and is the
        // snts_12 drawable.
        assertEquals(R.drawable.snts_12, shadowOf(age.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.user_agree).performClick();
        // Read with default true, so the check passes only if agree really wrote false. false
        // under "UserAgree" is what marks a returning user.
        assertFalse(activity.getSharedPreferences("share", 0).getBoolean("UserAgree", true));
        assertEquals(View.INVISIBLE, dialog.getVisibility());

        // Between 1.9 s and 2.1 s after agree, MainActivity is started.
        looper.idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the started intent shows the flow ending with the splash ad
        // attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        looper.idle();
        FrameLayout splash = main.findViewById(R.id.ad_container);
        assertTrue(splash.isAttachedToWindow());
        assertTrue(splash.getChildAt(0) instanceof VivoNativeExpressView);
    }

    @Test
    public void returningUserSkipsTheDialogAndStartsAfterOneAndAHalfSeconds() {
        // Pre-stores the agreed state, so this launch acts as a returning user's.
        RuntimeEnvironment.getApplication().getSharedPreferences("share", 0).edit().putBoolean("UserAgree", false).commit();
        PJYLaunchManager activity = Robolectric.buildActivity(PJYLaunchManager.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dialog).getVisibility());
        // The start falls between 1.4 s and 1.6 s.
        looper.idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        List<String> umeng = new ArrayList<>();
        // Every log line under UMConfigure.TAG is collected: one preInit and one init, in that
        // order, with the game key and the VIVO channel.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UMConfigure.TAG)) {
            umeng.add(item.msg);
        }
        assertEquals(List.of("preInit appkey=trainminer channel=VIVO", "init appkey=trainminer channel=VIVO deviceType=1"), umeng);
    }

    @Test
    public void disagreeGoesHomeAndEndsTheProcess() throws Exception {
        PJYLaunchManager activity = Robolectric.buildActivity(PJYLaunchManager.class).setup().get();
        // The click sends the user home, kills the process and exits with status 0, all inside
        // exitStatus.
        assertEquals(Integer.valueOf(0), TestSupport.exitStatus(() -> activity.findViewById(R.id.user_disagree).performClick()));
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void protocolLinksOpenThePrivacyPolicyAndUserAgreement() {
        PJYLaunchManager activity = Robolectric.buildActivity(PJYLaunchManager.class).setup().get();
        TextView text = activity.findViewById(R.id.protocol_text2);
        Spanned spanned = (Spanned) text.getText();
        Map<String, String> opened = new HashMap<>();
        // Clicks every clickable span in turn. Each must start an ACTION_VIEW intent, recorded
        // under the span's visible text.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            span.onClick(text);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.put(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString(), intent.getDataString());
        }
        // Exactly these two link texts, each mapped to its configured page, with no other spans.
        assertEquals(Map.of("《隐私政策》", "https://www.example.com/trainminer/privacy.html",
                "《用户协议》", "https://www.example.com/trainminer/agreement.html"), opened);
    }
}
