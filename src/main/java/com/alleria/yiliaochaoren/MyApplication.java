package com.alleria.yiliaochaoren;

import android.app.Application;

import com.alleria.yiliaochaoren.step.DbUtils;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hjq.toast.ToastUtils;

/**
 * Initialises the app-wide helpers: preferences, the step database, toasts and Fresco.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Each helper takes the application context, so it outlives every screen, and all four are
        // ready before any activity starts.
        SPUtils.init(this);
        DbUtils.init(this);
        ToastUtils.init(this);
        Fresco.initialize(this);
    }
}
