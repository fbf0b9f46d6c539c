// Stand-in for com.sobot.chat.utils.ToastUtil (the Sobot customer-service SDK).
package com.sobot.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /** Shows a short toast (main thread). */
    public static void showToast(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
