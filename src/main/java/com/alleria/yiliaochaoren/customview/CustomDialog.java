/*
 * Makes a dialog as wide as the display. The width is set again after the content is set and again
 * after the dialog is shown, using the metrics of the display that the WindowManager passed in
 * reports.
 */
package com.alleria.yiliaochaoren.customview;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alleria.yiliaochaoren.R;

/**
 * Dialog whose window is as wide as the display of the given WindowManager. Theme 0 means
 * R.style.Dialog. The float is stored but not used.
 */
public class CustomDialog extends Dialog {

    private final WindowManager windowManager;
    private final float offset;

    public CustomDialog(Context context, int themeResId, WindowManager windowManager, float offset) {
        super(context, themeResId == 0 ? R.style.Dialog : themeResId);
        this.windowManager = windowManager;
        this.offset = offset;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The width is set both here and in show, so whichever of the two runs last still leaves
        // the window at full width.
        fitWidth();
    }

    @Override
    public void show() {
        super.show();
        fitWidth();
    }

    private void fitWidth() {
        Window window = getWindow();
        // With no window or no WindowManager the width is left as the theme gives it.
        if (window == null || windowManager == null) return;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width changes; on a 1080 px wide display the window becomes 1080 px, and its
        // height keeps its layout value.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
