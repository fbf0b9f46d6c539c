/*
 * Carries the bank found for a card: data holds the bank's name and an image address, both as
 * strings.
 */
package com.alleria.yiliaochaoren.bean;

/**
 * 银行卡信息 (POST user/card_info): bank of a card number.
 */
public class BankCardInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String bank_img;
        private String bank_name;

        public String getBank_img() {
            return bank_img;
        }

        public String getBank_name() {
            return bank_name;
        }
    }
}
