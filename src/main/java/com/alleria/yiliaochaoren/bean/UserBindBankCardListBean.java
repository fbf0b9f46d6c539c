/*
 * Holds the bound bank card list as a top-level array of DataBean cards. Every field is read from
 * the reply except chioce, the one field with a setter, which is client state and starts false on
 * each newly read card.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 已绑定银行卡 (GET user/bank_card_list).
 */
public class UserBindBankCardListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * chioce is set by the client: the card picked in a list.
     */
    public static class DataBean {

        /**
         * Int id of the card, and 0 if the key is missing.
         */
        private int bank_card_id;
        private String bank_name;
        private String bank_code;
        private String card_img;
        private String true_name;
        private String id_number;
        private String mobile;
        /**
         * A boolean defaults to false, so after each fetch no card is picked until the client sets
         * one.
         */
        private boolean chioce;

        public int getBank_card_id() {
            return bank_card_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_code() {
            return bank_code;
        }

        public String getCard_img() {
            return card_img;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getId_number() {
            return id_number;
        }

        public String getMobile() {
            return mobile;
        }

        public boolean isChioce() {
            return chioce;
        }

        /**
         * Setting one card does not clear the others. Single selection needs the caller to reset
         * the rest.
         */
        public void setChioce(boolean chioce) {
            this.chioce = chioce;
        }
    }
}
