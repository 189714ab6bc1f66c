package com.melrevex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PJYLaunchManagerTest {
    @Test
    public void firstLaunchShowsConsentAndAgreeStoresIt() {
        PJYLaunchManager activity = Robolectric.buildActivity(PJYLaunchManager.class).setup().get();
        View dialog = activity.findViewById(R.id.dialog);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.protocol_text2)).getText().toString().contains("《隐私政策》"));
        ImageView age = activity.findViewById(R.id.snts_imgid);
        assertEquals(R.drawable.snts_12, shadowOf(age.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.user_agree).performClick();
        assertFalse(activity.getSharedPreferences("share", 0).getBoolean("UserAgree", true));
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
