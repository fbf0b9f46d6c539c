/*
 * Holds the step footprint: a list of per-day step counts plus two totals.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 运动足迹 (GET sport/footprint): this month's steps per day.
 */
public class FotPrintBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;
        /**
         * Both totals come from the server as they are; neither is summed from items here.
         */
        private int total_steps;
        private int curr_month_total_steps;

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getTotal_steps() {
            return total_steps;
        }

        public int getCurr_month_total_steps() {
            return curr_month_total_steps;
        }

        /**
         * date: "yyyy-MM-dd".
         */
        public static class ItemsBean {

            private String date;
            /**
             * An int step count for the one day named by date.
             */
            private int steps;

            public String getDate() {
                return date;
            }

            public int getSteps() {
                return steps;
            }
        }
    }
}
