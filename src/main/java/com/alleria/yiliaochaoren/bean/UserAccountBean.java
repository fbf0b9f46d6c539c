/*
 * Holds the wallet reply: one DataBean with the balance, the withdrawal rules and the list of
 * withdrawal methods. Amounts and flags are strings except is_bind, so callers compare the text
 * flags with "1" and the bind flag with 0.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 我的钱包 (POST user/account).
 */
public class UserAccountBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * is_take_out: "1" = withdrawal allowed, "0" = not (message says why).
     */
    public static class DataBean {

        /**
         * total_amount and min_limit are text. Comparing a withdrawal with min_limit needs both
         * parsed to numbers first.
         */
        private String total_amount;
        private String is_take_out;
        private String message;
        private String tips;
        private String min_limit;
        private List<PayListBean> pay_list;

        public String getTotal_amount() {
            return total_amount;
        }

        public String getIs_take_out() {
            return is_take_out;
        }

        public String getMessage() {
            return message;
        }

        public String getTips() {
            return tips;
        }

        public String getMin_limit() {
            return min_limit;
        }

        public List<PayListBean> getPay_list() {
            return pay_list;
        }

        /**
         * is_default: "1" / "0"; is_bind: 0 = the way is not bound yet.
         */
        public static class PayListBean {

            private String type;
            private String text;
            /**
             * An int, unlike is_default. A value of 0 covers both an unbound method and a missing
             * key.
             */
            private int is_bind;
            private String is_default;

            public String getType() {
                return type;
            }

            public String getText() {
                return text;
            }

            public int getIs_bind() {
                return is_bind;
            }

            public String getIs_default() {
                return is_default;
            }

            /**
             * Changing one entry does not reset the others. A caller moving the default must clear
             * the previous one.
             */
            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }
        }
    }
}
