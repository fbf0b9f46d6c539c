package com.alleria.yiliaochaoren.bean;

/**
 * 启动信息 (GET initial): upgrade info.
 */
public class InitialBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * has_new: 1 = version is newer than the app; url is the download page.
     */
    public static class DataBean {

        /**
         * A missing has_new key reads as 0. Only the value 1 signals an upgrade.
         */
        private int has_new;
        private String version;
        private String update_text;
        private String url;

        public int getHas_new() {
            return has_new;
        }

        public String getVersion() {
            return version;
        }

        public String getUpdate_text() {
            return update_text;
        }

        public String getUrl() {
            return url;
        }
    }
}
