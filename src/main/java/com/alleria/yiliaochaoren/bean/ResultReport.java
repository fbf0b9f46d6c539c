/*
 * Holds the answer to a report: a single DataBean with the doctor's card fields and three text
 * sections, diagnosis, analysis and advice.
 */
package com.alleria.yiliaochaoren.bean;

/**
 * 报告结果 (POST report/response).
 */
public class ResultReport extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The docter_ fields carry the same items as a doctor card on the report home screen,
         * flattened into this object with a prefix.
         */
        private String docter_ico;
        private String docter_name;
        private String docter_title;
        private String docter_h5_url;
        /**
         * The three result texts are independent strings. Any of them reads null if its key is
         * absent.
         */
        private String diagnosis;
        private String analysis;
        private String advice;

        public String getDocter_ico() {
            return docter_ico;
        }

        public String getDocter_name() {
            return docter_name;
        }

        public String getDocter_title() {
            return docter_title;
        }

        public String getDocter_h5_url() {
            return docter_h5_url;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getAnalysis() {
            return analysis;
        }

        public String getAdvice() {
            return advice;
        }
    }
}
