/*
 * Holds one page of transaction records as a top-level array. With the paging rule above, an empty
 * data list means there is nothing more to load.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 交易记录 (POST user/account_items): 10 per page, an empty page ends the list.
 */
public class UserAccountItems extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type: 1 = income (+), 2 = expense (-).
     */
    public static class DataBean {

        private String name;
        private String created_at;
        /**
         * Gives only the sign. amount is text, so a caller adds + or - from type rather than
         * reading it from amount.
         */
        private int type;
        private String amount;

        public String getName() {
            return name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }
    }
}
