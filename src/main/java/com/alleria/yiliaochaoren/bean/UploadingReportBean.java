package com.alleria.yiliaochaoren.bean;

/**
 * 上传报告 (POST report/upload): id of the new report.
 */
public class UploadingReportBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id reads 0 when the key is missing.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}
