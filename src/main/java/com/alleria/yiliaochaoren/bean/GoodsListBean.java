/*
 * Holds the gold-shop goods list: data is a top-level array mapped straight to a list of read-only
 * DataBean rows.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 金币商品列表 (POST goods/list).
 */
public class GoodsListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String goods_img;
        /**
         * max_gold and stock are plain ints, so an absent key reads as 0, the same as a real zero.
         */
        private int max_gold;
        private int stock;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public int getMax_gold() {
            return max_gold;
        }

        public int getStock() {
            return stock;
        }
    }
}
