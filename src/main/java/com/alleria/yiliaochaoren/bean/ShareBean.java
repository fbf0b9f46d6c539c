/*
 * Holds the WeChat share settings in one DataBean. Unlike most replies its keys are camelCase, so
 * the field names here are camelCase too.
 */
package com.alleria.yiliaochaoren.bean;

/**
 * 微信分享信息 (GET wx_share_info).
 */
public class ShareBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * h5Url and shareLink are separate fields, so the page shown and the link shared can
         * differ.
         */
        private String h5Url;
        private String shareTitle;
        private String shareDesc;
        private String shareLink;
        private String shareImgUrl;

        public String getH5Url() {
            return h5Url;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }
    }
}
