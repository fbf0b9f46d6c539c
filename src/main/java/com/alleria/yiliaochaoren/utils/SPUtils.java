package com.alleria.yiliaochaoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide SharedPreferences. init(Context) is called by MyApplication. Values are stored as
 * Boolean, Integer or String (anything else as its String form); getData reads the type of the
 * default value, and a null default reads a String.
 */
public class SPUtils {

    private static final String FILE_NAME = "yiliaochaoren";
    private static Context context;

    public static void init(Context c) {
        // Keeps the application context, so the static field does not hold an activity alive.
        context = c.getApplicationContext();
    }

    private static SharedPreferences sp() {
        // Fails loudly instead of returning a default when init was skipped.
        if (context == null) {
            throw new IllegalStateException("SPUtils.init was not called");
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Long, Float and other types end up as strings; read them back with a String default
            // and parse.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        editor.apply();
    }

    public static Object getData(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // A key stored as another type than the default's type makes the SharedPreferences getter
        // throw ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void clearData() {
        sp().edit().clear().apply();
    }
}
