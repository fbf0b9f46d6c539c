/*
 * Holds a product's details: an exchange flag, the product page URL and a goods_info block, which
 * can travel between screens on its own.
 */
package com.alleria.yiliaochaoren.bean;

import java.io.Serializable;

/**
 * 商品详情 (POST goods/detail).
 */
public class GoodsDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int flag whose meaning this class does not define.
         */
        private int is_can_exchange;
        private String goods_url;
        private GoodsInfoBean goods_info;

        public int getIs_can_exchange() {
            return is_can_exchange;
        }

        /**
         * The product page address, kept as a string.
         */
        public String getGoods_url() {
            return goods_url;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        /**
         * Passed to GoodsOrderDetailsActivity as the "goods_info" extra.
         */
        public static class GoodsInfoBean implements Serializable {

            /**
             * The fields are an int, two Strings and another int, all serializable, so the whole
             * object can be put in an Intent extra as Serializable without more work.
             */
            private int id;
            private String title;
            private String goods_img;
            /**
             * The gold limit as an int, as the server sends it.
             */
            private int max_gold;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public int getMax_gold() {
                return max_gold;
            }
        }
    }
}
