// Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout 1.0.x library).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The load-more footer: shows "正在加载..." while loading and "加载完成" for the finish duration
 * (ms) before it hides. SmartRefreshLayout drives it.
 */
public class ClassicsFooter extends TextView {

    private int finishDuration = 500;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVisibility(View.GONE);
    }

    public void setFinishDuration(int delay) {
        finishDuration = delay;
    }

    /** Called by the layout when loading starts. */
    public void onStartLoading() {
        removeCallbacks(hide);
        setText("正在加载...");
        setVisibility(View.VISIBLE);
    }

    /** Called by the layout when loading is finished. */
    public void onFinishLoading() {
        setText("加载完成");
        removeCallbacks(hide);
        if (finishDuration <= 0) {
            hide.run();
        } else {
            postDelayed(hide, finishDuration);
        }
    }
}
