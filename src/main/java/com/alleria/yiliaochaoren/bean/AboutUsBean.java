package com.alleria.yiliaochaoren.bean;

/**
 * 关于我们 (GET about_us).
 */
public class AboutUsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both are URL strings kept exactly as the server sends them.
         */
        private String user_agreement_url;
        private String privacy_protocol_url;
        private UpgradeConfigBean upgrade_config;
        private CopyrightConfigBean copyright_config;

        public String getUser_agreement_url() {
            return user_agreement_url;
        }

        public String getPrivacy_protocol_url() {
            return privacy_protocol_url;
        }

        public UpgradeConfigBean getUpgrade_config() {
            return upgrade_config;
        }

        public CopyrightConfigBean getCopyright_config() {
            return copyright_config;
        }

        /**
         * has_new: 1 = a newer version is at url.
         */
        public static class UpgradeConfigBean {

            /**
             * Stored as an int rather than a boolean. url and update_text go with it.
             */
            private int has_new;
            private String url;
            /**
             * Text describing the newer version, meant to accompany url.
             */
            private String update_text;

            public int getHas_new() {
                return has_new;
            }

            public String getUrl() {
                return url;
            }

            public String getUpdate_text() {
                return update_text;
            }
        }

        public static class CopyrightConfigBean {

            private String company;
            private String desc;

            public String getCompany() {
                return company;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
