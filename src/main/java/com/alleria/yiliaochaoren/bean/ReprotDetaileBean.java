/*
 * Holds one report's detail: a DataBean with the person and visit fields plus two image lists.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 报告详情 (POST report/detail).
 */
public class ReprotDetaileBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * status: 0 being read, 1 unpaid, 2 done.
     */
    public static class DataBean {

        private int id;
        /**
         * Same status codes as in the report list.
         */
        private int status;
        private String username;
        private String gender;
        /**
         * Received text, not a parsed date.
         */
        private String date;
        private String hospital;
        private String mobile;
        private String remark;
        /**
         * original_items and thumb_items are separate string lists. Nothing here ties index i of
         * one to index i of the other or checks that their sizes match.
         */
        private List<String> original_items;
        private List<String> thumb_items;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public String getGender() {
            return gender;
        }

        public String getDate() {
            return date;
        }

        public String getHospital() {
            return hospital;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getOriginal_items() {
            return original_items;
        }

        public List<String> getThumb_items() {
            return thumb_items;
        }
    }
}
