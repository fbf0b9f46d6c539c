/*
 * Holds the check-in log: a DataBean with the list of signed dates and two day counters.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 签到日志 (GET sport/signin_diary).
 */
public class SignDiary extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * items: signed dates "yyyy-MM-dd" of this month.
     */
    public static class DataBean {

        /**
         * Dates are strings, so marking a calendar means formatting each day the same way before
         * comparing.
         */
        private List<String> items;
        /**
         * Both counters are taken as received. Nothing here derives them from items.
         */
        private int continuous_days;
        private int total_days;

        public List<String> getItems() {
            return items;
        }

        public int getContinuous_days() {
            return continuous_days;
        }

        public int getTotal_days() {
            return total_days;
        }
    }
}
