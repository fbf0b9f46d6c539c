package com.alleria.yiliaochaoren.step;

/**
 * StepService reports today's step count through this, on the main thread.
 */
public interface UpdateUiCallBack {
    /**
     * Runs on the main thread, so implementations may update views directly.
     */
    void updateUi(int stepCount);
}
