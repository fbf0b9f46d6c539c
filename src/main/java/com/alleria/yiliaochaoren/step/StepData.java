package com.alleria.yiliaochaoren.step;

/**
 * One row per day in table StepData: today is "yyyy-MM-dd", step the count as text.
 */
public class StepData {

    /**
     * 0 until DbUtils.insert sets it. update finds the row by this id.
     */
    private int id;
    private String today;
    private String step;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
