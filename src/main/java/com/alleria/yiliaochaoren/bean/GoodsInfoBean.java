/*
 * Models the order-list reply as a tree of read-only holders: the top level wraps one DataBean,
 * that wraps the order list, and each OrderListBean is one row. No field has a setter, so callers
 * only read values. A missing key reads as null for objects and 0 for ints.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 订单列表 (POST order/list): report and goods orders.
 */
public class GoodsInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no order_list key, so a caller must check it before iterating.
         */
        private List<OrderListBean> order_list;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        /**
         * type: 1 = report interpretation, 2 = goods.
         * status: 10 unpaid, 20 to ship, 30 shipped, 100 done.
         */
        public static class OrderListBean {

            private int id;
            /**
             * Decides which kind of row this is (see the codes above). A value outside 1 and 2 is
             * kept as it is.
             */
            private int type;
            private int status;
            private String status_text;
            private String created_at;
            private String goods_image;
            private String goods_name;
            private int goods_num;
            /**
             * Kept as the received text, unlike the int gold_count. It is not parsed to a number
             * here.
             */
            private String total_price;
            private int gold_count;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getTotal_price() {
                return total_price;
            }

            public int getGold_count() {
                return gold_count;
            }
        }
    }
}
