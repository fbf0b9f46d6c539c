/*
 * Holds the report-interpretation order reply: one DataBean pairs the order summary
 * (OrderInfoBean) with the payment methods on offer (PayListBean). Money amounts and flags are
 * strings, so checks such as is_show_gold or is_default compare text with "1". PayListBean is the
 * only type here with a setter, which lets the client move the default mark between methods after
 * the reply is read.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 报告解读订单 (POST report/generate_order, POST order/detail with a query).
 */
public class OrderInfoBeans extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Summary of the single order the reply describes.
         */
        private OrderInfoBean order_info;
        /**
         * Payment methods in the order received, or null when the key is absent.
         */
        private List<PayListBean> pay_list;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public List<PayListBean> getPay_list() {
            return pay_list;
        }

        /**
         * pay_money: price after the gold deduction; is_show_gold: "1" = gold may be used.
         */
        public static class OrderInfoBean {

            /**
             * Numeric id, kept apart from the order_no string below.
             */
            private int order_id;
            private String title;
            private String desc;
            private String goods_name;
            private String order_time;
            private String order_no;
            private String total_price;
            /**
             * Text like total_price. Any arithmetic between the two needs both parsed first.
             */
            private String pay_money;
            /**
             * A String, not an int, so it is compared with "1" as text.
             */
            private String is_show_gold;
            private String deduction_text;
            private String pay_text;

            public int getOrder_id() {
                return order_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOrder_time() {
                return order_time;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getIs_show_gold() {
                return is_show_gold;
            }

            public String getDeduction_text() {
                return deduction_text;
            }

            public String getPay_text() {
                return pay_text;
            }
        }

        /**
         * type: "weixin", "bank" or "alipay"; is_default: "1" / "0".
         */
        public static class PayListBean {

            /**
             * One of the type strings listed above. Matching on it tells the chosen method apart.
             */
            private String type;
            private String text;
            private String image;
            /**
             * "1" marks the default method. The setter below lets the client change it.
             */
            private String is_default;

            public String getType() {
                return type;
            }

            public String getText() {
                return text;
            }

            public String getImage() {
                return image;
            }

            public String getIs_default() {
                return is_default;
            }

            /**
             * Setting one entry does not clear the others. A caller moving the selection must
             * reset the rest itself.
             */
            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }
        }
    }
}
