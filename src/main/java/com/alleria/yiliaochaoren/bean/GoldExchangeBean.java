/*
 * Carries the outcome of an exchange as three strings. amount is kept as text rather than parsed
 * into a number.
 */
package com.alleria.yiliaochaoren.bean;

/**
 * 金币兑换现金 (POST gold/exchange).
 */
public class GoldExchangeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String amount;
        private String tip;

        public String getContent() {
            return content;
        }

        public String getAmount() {
            return amount;
        }

        public String getTip() {
            return tip;
        }
    }
}
