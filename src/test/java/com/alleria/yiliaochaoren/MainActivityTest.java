/*
 * Two UI checks run under Robolectric. The first builds MainActivity through Harness.main(),
 * expects the pager on page 0, StepService started and exactly one bound connection, then clicks
 * the three bottom tabs in the order 2, 1, 0 and checks, for every tab each time, the pager item,
 * the icon drawable and the label color. The second opens WXEntryActivity with from=1, sends a
 * code for a new number and advances the main looper to check the countdown label and the button's
 * enabled state.
 */
package com.alleria.yiliaochaoren;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.MainActivity;
import com.alleria.yiliaochaoren.customview.NotScrollViewpager;
import com.alleria.yiliaochaoren.step.StepService;
import com.alleria.yiliaochaoren.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnReportTabStartsStepServiceAndSwitchesTabs() {
        MainActivity main = Harness.main().get();
        Application app = RuntimeEnvironment.getApplication();
        NotScrollViewpager pager = main.findViewById(R.id.main_content);
        assertEquals(0, pager.getCurrentItem());
        // getNextStartedService consumes the first start request, so only that one is checked; the
        // bound-connection count shows the activity also binds to a service.
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        int[] tabs = {R.id.ll_report, R.id.ll_gold, R.id.ll_centre};
        int[] icons = {R.id.iv_report_img, R.id.iv_gold_img, R.id.iv_centre_img};
        int[] texts = {R.id.tv_report_text, R.id.tv_gold_text, R.id.tv_centre_text};
        // Row 0 holds the selected icons and row 1 the unselected ones, each indexed by tab; for
        // example with chosen=2 and i=1, drawables[1][1] expects icon_gold_nor.
        int[][] drawables = {{R.drawable.icon_report_sure, R.drawable.icon_gold_sure, R.drawable.icon_centre_sure},
                {R.drawable.icon_report_nor, R.drawable.icon_gold_nor, R.drawable.icon_centre_nor}};
        View bar = main.findViewById(R.id.ll_bottom);
        // Starting with tab 2 moves away from the initial tab 0, so the final click on 0 checks
        // returning to the starting tab rather than a no-op.
        for (int chosen : new int[]{2, 1, 0}) {
            bar.findViewById(tabs[chosen]).performClick();
            assertEquals(chosen, pager.getCurrentItem());
            for (int i = 0; i < 3; i++) {
                ImageView icon = bar.findViewById(icons[i]);
                assertEquals(drawables[i == chosen ? 0 : 1][i], shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(Color.parseColor(i == chosen ? "#98C6FF" : "#999999"),
                        ((TextView) bar.findViewById(texts[i])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void sendCodeCountDownTicksAndRestores() {
        Harness.server();
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("from", 1)).setup();
        TextView send = ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_code);
        // The original label is captured before sending so the test can later check it comes back.
        String label = send.getText().toString();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_mobile)).setText(Harness.newPhone());
        send.performClick();
        Harness.waitFor(() -> "60s".equals(send.getText().toString()));
        // Once the label reads 60s, advancing the main looper by 20 seconds must leave 60 − 20 =
        // 40 seconds on the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("40s", send.getText().toString());
        assertFalse(send.isEnabled());
        // A further 41 seconds makes 61 in total, past the 60-second countdown, so the label
        // captured before sending must be back and the button enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(label, send.getText().toString());
        assertTrue(send.isEnabled());
    }
}
