/*
 * Holds the express-tracking reply. DataBean carries the delivery address and carrier details
 * once, plus a list of ListBean tracking entries, each a text and a time.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 查询物流 (POST order/express_query).
 */
public class QueryWuLiuBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String titles;
        private String address;
        private String name;
        private String mobile;
        private String express_company;
        private String express_number;
        /**
         * Tracking entries in the order received. Nothing here sorts them by time.
         */
        private List<ListBean> list;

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

        public String getExpress_company() {
            return express_company;
        }

        public String getExpress_number() {
            return express_number;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String context;
            /**
             * Received text, not a parsed date, so sorting or comparing entries needs parsing
             * first.
             */
            private String time;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
