package com.alleria.yiliaochaoren.step;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Counts today's steps from the step counter sensor (today = counter - counter at the first event
 * or at midnight, added to what today's row already held) or else the step detector (+1 per event).
 * Keeps one StepData row for today and reports each change to the callback on the main thread.
 */
public class StepService extends Service implements SensorEventListener {

    private final StepBinder binder = new StepBinder(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SensorManager sensorManager;
    private UpdateUiCallBack callBack;
    private String today;
    private int todaySteps;
    /** Counter value that corresponds to 0 steps today (may be negative after a restart). */
    private float counterBase;
    private boolean hasBase;
    /**
     * -1 means no counter event has arrived yet in this run.
     */
    private float lastCounter = -1;

    public static class StepBinder extends Binder {
        private final StepService service;

        StepBinder(StepService service) {
            this.service = service;
        }

        public StepService getService() {
            return service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DbUtils.init(this);
        today = todayDate();
        // Starts from today's stored count, so a restarted service adds to it instead of starting
        // again from 0.
        todaySteps = loadSteps(today);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager, nothing is counted and the callback is never called.
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            // A device without a step counter falls back to the detector, which sends one event
            // per step.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerCallback(UpdateUiCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        String date = todayDate();
        if (!date.equals(today)) {
            // A new day starts from zero; counter steps after the last event count for it.
            today = date;
            todaySteps = loadSteps(date);
            hasBase = lastCounter >= 0;
            // For example, with lastCounter 5000 and nothing stored for the new day, the base is
            // 5000, so the next event at 5030 gives 30.
            counterBase = lastCounter - todaySteps;
        }
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            float value = event.values[0];
            // A counter below the last value means it was reset by a reboot.
            if (!hasBase || value < lastCounter) {
                // First event of this run, or the counter was reset by a reboot.
                counterBase = value - todaySteps;
                hasBase = true;
            }
            lastCounter = value;
            // The cast truncates, which loses nothing because the counter reports whole steps.
            todaySteps = (int) (value - counterBase);
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            todaySteps++;
        } else {
            return;
        }
        save();
        // Copied so the posted update carries this event's count and callback, even if later
        // events or onDestroy change the fields.
        final int steps = todaySteps;
        final UpdateUiCallBack cb = callBack;
        if (cb != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.updateUi(steps);
                }
            });
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Updates today's row, or inserts it when there is none. */
    private void save() {
        // Every sensor event costs one query and one write.
        List<StepData> rows = DbUtils.getQueryByWhere(StepData.class, "today", new String[]{today});
        // With several rows for one day, the oldest is the one updated.
        StepData data = rows.isEmpty() ? new StepData() : rows.get(0);
        data.setToday(today);
        data.setStep(String.valueOf(todaySteps));
        if (rows.isEmpty()) {
            DbUtils.insert(data);
        } else {
            DbUtils.update(data);
        }
    }

    private int loadSteps(String date) {
        List<StepData> rows = DbUtils.getQueryByWhere(StepData.class, "today", new String[]{date});
        if (rows.isEmpty()) return 0;
        try {
            return Integer.parseInt(rows.get(0).getStep());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String todayDate() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. The day
        // changes at midnight in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Drops pending UI posts so no callback runs after the service is destroyed.
        handler.removeCallbacksAndMessages(null);
        callBack = null;
    }
}
