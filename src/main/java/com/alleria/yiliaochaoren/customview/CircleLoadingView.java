package com.alleria.yiliaochaoren.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Ring with an arc of progress percent (0..100), drawn like CircleProgressBar in another colour.
 */
public class CircleLoadingView extends CircleProgressBar {

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super() so it replaces the orange default. The pale ring behind the arc keeps
        // its colour.
        arcColor = Color.parseColor("#98C6FF");
    }

    public void setProgress(int progress) {
        setTargetPercent(progress);
    }
}
