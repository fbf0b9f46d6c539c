package com.alleria.yiliaochaoren.view;

/**
 * Receives a step count as a plain int.
 */
public interface StepNumber {
    /**
     *
     * @param number 步数
     */
    public void step(int number);
}
