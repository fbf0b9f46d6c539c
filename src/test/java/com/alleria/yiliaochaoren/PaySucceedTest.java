/*
 * Checks where each view on the payment-success screen leads. tap builds a fresh screen with a
 * paid amount and a report id, and checks that the price shows with a yuan sign. It then clicks
 * one view, requires the screen to finish and returns the next started intent for the test to
 * inspect.
 */
package com.alleria.yiliaochaoren;

import android.content.Intent;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.MainActivity;
import com.alleria.yiliaochaoren.activity.PaySucceedActivity;
import com.alleria.yiliaochaoren.activity.ResultReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaySucceedTest {

    /** Taps the view on a fresh result screen (extras as the pay screens pass them) which leaves it; returns what it started. */
    private static Intent tap(int id) {
        PaySucceedActivity a = Robolectric.buildActivity(PaySucceedActivity.class,
                new Intent().putExtra("endPay", "26.90").putExtra("reportId", 80123)).setup().get();
        // The endPay extra is shown unchanged behind the yuan sign, so 26.90 reads as ￥26.90.
        assertEquals("￥26.90", ((TextView) a.findViewById(R.id.tv_succeed_price)).getText().toString());
        a.findViewById(id).performClick();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void homeReportAndBackArrow() {
        assertEquals(MainActivity.class.getName(), tap(R.id.btn_fanhui).getComponent().getClassName());
        Intent report = tap(R.id.btn_chakan);
        assertEquals(ResultReportActivity.class.getName(), report.getComponent().getClassName());
        // The reportId extra, 80123, must reach ResultReportActivity under the key id; the default
        // of -1 makes a missing extra fail.
        assertEquals(80123, report.getIntExtra("id", -1));
        // The back arrow only finishes the screen, so no activity is started and null comes back.
        assertNull(tap(R.id.back));
    }
}
