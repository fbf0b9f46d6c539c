package com.alleria.yiliaochaoren.bean;

/**
 * 上传报告 (POST report/upload): id of the new report.
 */
public class UploadingReportBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
