/*
 * Holds the user's report list as a top-level array of DataBean rows, one per report.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 我的报告列表 (POST report/list).
 */
public class RePortManageBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status: 0 being read, 1 unpaid, 2 done.
     */
    public static class DataBean {

        private int id;
        /**
         * Numeric state code. status_text is a separate display string, so text can be shown
         * without mapping the code.
         */
        private int status;
        private String status_text;
        private String head_ico;
        private String name;
        private String title;
        private String remark;
        /**
         * Kept as the received text.
         */
        private String created_at;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
