/*
 * Drives the four health-record screens from one table of cases, all for the same logged-in user.
 * Each screen opens with its type extra and has its wheels dragged by set item counts. Saving must
 * add one listed row with the expected text and status. Picking the previous month in the date
 * dialog must then empty the list and show that month. Because the user is shared, each later
 * screen starting empty also shows that records of the other types are not listed.
 */
package com.alleria.yiliaochaoren;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.BloodActivity;
import com.alleria.yiliaochaoren.activity.BloodGlucoseActivity;
import com.alleria.yiliaochaoren.activity.BodyActivity;
import com.alleria.yiliaochaoren.activity.WeightManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The four health-record screens: wheels, save, the month's list, the month picker. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordTest {

    @Test
    public void saveOnWheelsListsTheRecordInItsMonthAndTypeOnly() {
        Harness.login();
        // screen, type, {wheel id, steps}..., record shown, status shown
        Object[][] cases = {
                {BloodActivity.class, 1, new int[]{R.id.high_item, 20, R.id.low_item, -30, R.id.heart_item, -35},
                        "145/95mmHg 心率80", "偏高"},
                {BloodGlucoseActivity.class, 2, new int[]{R.id.time_item, -3, R.id.lest_item, -10, R.id.right_item, 1},
                        "空腹 5.6mmol/L", "正常"},
                {WeightManageActivity.class, 3, new int[]{R.id.lvweight_item, -47, R.id.stature_item, -5},
                        "70kg 170cm BMI 24.2", "超重"},
                {BodyActivity.class, 4, new int[]{R.id.body_item, -6}, "体脂率 45%", "偏高"}};
        Calendar now = Calendar.getInstance();
        Calendar prev = Calendar.getInstance();
        prev.add(Calendar.MONTH, -1);
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) c[0];
            // The case's type number goes into the Intent's type extra.
            Intent in = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", (int) c[1]);
            Activity a = Robolectric.buildActivity(screen, in).setup().get();
            final ListView list = a.findViewById(R.id.lv_manage_list);
            Harness.waitFor(() -> list.getAdapter() != null);
            assertEquals(screen + " starts empty", 0, list.getCount());
            int[] wheels = (int[]) c[2];
            for (int w = 0; w < wheels.length; w += 2) {
                // Wheel ids and step counts come in pairs; negative steps move toward earlier
                // items.
                drag(a.findViewById(wheels[w]), wheels[w + 1]);
            }
            a.findViewById(R.id.btn_save).performClick();
            Harness.waitFor(() -> list.getCount() == 1);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(c[3], ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
            assertEquals(c[4], ((TextView) row.findViewById(R.id.tv_2)).getText().toString());

            a.findViewById(R.id.ll_choice_date).performClick();
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            assertEquals(screen + " picker year", now.get(Calendar.YEAR), d.getDatePicker().getYear());
            assertEquals(screen + " picker month", now.get(Calendar.MONTH), d.getDatePicker().getMonth());
            // Picks the first of the previous month, where the record just saved does not fall.
            d.updateDate(prev.get(Calendar.YEAR), prev.get(Calendar.MONTH), 1);
            d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
            // The list empties because this month's record lies outside the chosen month.
            Harness.waitFor(() -> list.getCount() == 0);
            // Calendar months start at 0, hence + 1 with %02d; a Calendar month of 0 prints as 01.
            assertEquals(String.format("%d-%02d", prev.get(Calendar.YEAR), prev.get(Calendar.MONTH) + 1),
                    ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
        }
    }

    /** A touch drag on the wheel: steps > 0 moves up to later items. */
    private static void drag(View wheel, int steps) {
        // One wheel item is 30 sp, turned into pixels with the scaled density.
        float item = 30 * wheel.getResources().getDisplayMetrics().scaledDensity;
        // Adds half an item in the drag's direction: at density 1 an item is 30 px, and steps -3
        // gives y = 500 + 3.5 * 30 = 605, a drag down; steps 0 leaves y at 500.
        float y = 500 - (steps + Math.signum(steps) * 0.5f) * item;
        // Down, move and up share down time 0 and one x, so the wheel sees them as one gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
