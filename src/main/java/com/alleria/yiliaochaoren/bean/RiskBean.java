package com.alleria.yiliaochaoren.bean;

/**
 * 风险提示 (GET report/inform).
 */
public class RiskBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
