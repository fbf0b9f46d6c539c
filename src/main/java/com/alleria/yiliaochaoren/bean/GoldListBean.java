/*
 * Wraps the records two levels deep. data carries the total and an items object, whose own data
 * list holds the entries, so callers reach them through getData().getItems().getData().
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 我的金币 (POST gold/index): total and records.
 */
public class GoldListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The balance as the server reports it, not a sum of the listed records.
         */
        private int total_gold;
        private ItemsBean items;

        public int getTotal_gold() {
            return total_gold;
        }

        public ItemsBean getItems() {
            return items;
        }

        public static class ItemsBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            /**
             * type: 1 = earned (+), 2 = spent (-).
             */
            public static class DataBean {

                private String name;
                private String created_at;
                private int type;
                /**
                 * Kept unsigned. The sign comes from type: type 2 with amount 50 means 50 spent,
                 * and type 1 with 50 means 50 earned.
                 */
                private int amount;

                public String getName() {
                    return name;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public int getType() {
                    return type;
                }

                public int getAmount() {
                    return amount;
                }
            }
        }
    }
}
