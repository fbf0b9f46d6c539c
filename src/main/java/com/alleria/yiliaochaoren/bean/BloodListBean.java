/*
 * Holds a list of measurement records. Each has content text, a status label, a date string and an
 * int type flag, all read through getters.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 血压/血糖/体重记录列表 (POST report/manage_list).
 */
public class BloodListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type: 1 = abnormal (shown red), 0 = normal.
     */
    public static class DataBean {

        private String content;
        private String status_text;
        private String date;
        /**
         * A plain int. Only the values 1 and 0 are described, and the caller applies the colour.
         */
        private int type;

        public String getContent() {
            return content;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getDate() {
            return date;
        }

        public int getType() {
            return type;
        }
    }
}
