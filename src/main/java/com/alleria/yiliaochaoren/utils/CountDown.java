package com.alleria.yiliaochaoren.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Send-code countdown: while running the view shows the seconds left ("59s") and is disabled;
 * at the end its original text comes back and it is enabled again.
 */
public class CountDown extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;

    public CountDown(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The label is captured here, so set the final text before constructing the timer.
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up so the first tick shows the full count: 59001 ms left gives 60s, and 1 ms left
        // gives 1s.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}
