package com.alleria.yiliaochaoren.bean;

/**
 * One cell of a month calendar (client model, not JSON): day 0 is a blank cell before the 1st.
 */
public class DayModel {

    private String date;
    private int day;

    /**
     * day runs 1 to 31 for real days, and 0 marks padding.
     */
    public DayModel(String date, int day) {
        this.date = date;
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }
}
