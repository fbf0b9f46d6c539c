/*
 * Holds the detail reply for one goods order. A DataBean wraps a single OrderInfoBean that carries
 * the product, the prices, the delivery address and the shipping record together. Every field is
 * read-only, and an absent key reads as null or 0.
 */
package com.alleria.yiliaochaoren.bean;

/**
 * 商品订单详情 (POST order/detail with a form field).
 */
public class OrderListGoodsDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public static class OrderInfoBean {

            /**
             * Order status as an int code. It reads 0 when the key is missing.
             */
            private int status;
            private String order_no;
            private String created_at;
            private String goods_name;
            private String goods_image;
            private int goods_num;
            private String total_price;
            /**
             * post_fee sits beside total_price as separate text. Nothing here adds the two
             * together.
             */
            private String post_fee;
            /**
             * titles holds the region part and address the street part, as in the saved-address
             * entries.
             */
            private String titles;
            private String address;
            /**
             * name and mobile belong with the address above.
             */
            private String name;
            private String mobile;
            /**
             * The three express_ fields are plain strings with no checks, so whatever displays
             * them must handle null or empty values.
             */
            private String express_time;
            private String express_company;
            private String express_number;

            public int getStatus() {
                return status;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getPost_fee() {
                return post_fee;
            }

            public String getTitles() {
                return titles;
            }

            public String getAddress() {
                return address;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getExpress_time() {
                return express_time;
            }

            public String getExpress_company() {
                return express_company;
            }

            public String getExpress_number() {
                return express_number;
            }
        }
    }
}
