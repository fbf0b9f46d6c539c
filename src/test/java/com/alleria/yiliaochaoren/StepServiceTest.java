/*
 * Drives the step-counting path in Robolectric by registering a fake step-counter sensor and
 * pushing cumulative readings to its listeners. Each reading is followed by a settle, and the
 * tests then check the gold tab's count and ring and the StepData row stored for the current day.
 * The first test reads through the main activity's StepGoldFragment. The second runs StepService
 * directly across a destroy and re-create, and expects the day's steps to keep adding up in a
 * single row while a row for another day is left alone.
 */
package com.alleria.yiliaochaoren;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.alleria.yiliaochaoren.customview.CircleProgressBar;
import com.alleria.yiliaochaoren.fragment.StepGoldFragment;
import com.alleria.yiliaochaoren.step.DbUtils;
import com.alleria.yiliaochaoren.step.StepData;
import com.alleria.yiliaochaoren.step.StepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {
    /**
     * Shadow of the application's SensorManager, kept so count can send events to whatever
     * listeners the code under test registered.
     */
    private ShadowSensorManager sensors;
    /**
     * The TYPE_STEP_COUNTER sensor added in setup; every event count sends is tagged with it.
     */
    private Sensor counter;

    /**
     * Runs before each test so a step counter exists by the time the activity or service looks one
     * up.
     */
    @Before
    public void stepCounter() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(sm);
        // A shadow-built sensor, since the default Robolectric SensorManager has none of this
        // type.
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
    }

    /**
     * Sends one cumulative counter reading, not a delta, then calls Harness.settle before the
     * caller asserts.
     */
    private void count(float value) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{value}).build());
        Harness.settle();
    }

    /**
     * Queries StepData rows by the "today" column with the given day string.
     */
    private static List<StepData> rows(String day) {
        return DbUtils.getQueryByWhere(StepData.class, "today", new String[]{day});
    }

    /**
     * Same yyyy-MM-dd pattern as the fixed past-day row in the restart test, so the two day keys
     * compare alike.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void stepsReachTodaysRowAndTheGoldTab() {
        // Opening the gold tab first lets its views register before the first reading arrives.
        View gold = Harness.tab(Harness.main().get(), StepGoldFragment.class);
        CircleProgressBar ring = gold.findViewById(R.id.recommend_progressBar);
        // The first reading is only a baseline. 1250 minus 1000 gives the 250 shown. 250 at 5
        // percent implies a 5000-step goal.
        count(1000);
        count(1250);
        assertEquals("250", ((TextView) gold.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(5f, ring.getPercent(), 0.01);
        assertEquals("250", rows(today()).get(0).getStep());
        // 8000 minus the 1000 baseline gives 7000 steps, which is 140 percent of 5000. The ring is
        // expected to stop at 100, and the day keeps one row.
        count(8000);
        assertEquals("7000", ((TextView) gold.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(100f, ring.getPercent(), 0.01);
        assertEquals(1, rows(today()).size());
    }

    @Test
    public void restartedServiceKeepsOneRowPerDay() {
        // Seeds a row for an old day, which the restart must not overwrite or merge into.
        StepData yesterday = new StepData();
        yesterday.setToday("2000-01-01");
        yesterday.setStep("4321");
        DbUtils.insert(yesterday);
        // The first service counts 130 minus 100, which is 30 steps.
        ServiceController<StepService> first = Robolectric.buildService(StepService.class).create();
        count(100);
        count(130);
        first.destroy();
        // The new service starts from a fresh baseline of 5, so 25 adds 20 more. 30 plus 20 gives
        // the expected 50, still in one row.
        Robolectric.buildService(StepService.class).create();
        count(5);
        count(25);
        List<StepData> today = rows(today());
        assertEquals(1, today.size());
        assertEquals("50", today.get(0).getStep());
        assertEquals("4321", rows("2000-01-01").get(0).getStep());
    }
}
