/*
 * Holds the check-in reply: a DataBean whose only value is the gold amount earned.
 */
package com.alleria.yiliaochaoren.bean;

/**
 * 签到 (POST sport/signin): gold earned.
 */
public class SignBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reads 0 when the key is missing.
         */
        private int amount;

        public int getAmount() {
            return amount;
        }
    }
}
