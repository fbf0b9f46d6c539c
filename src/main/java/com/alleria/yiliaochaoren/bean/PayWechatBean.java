/*
 * Holds the WeChat unified-order reply. DataBean carries the values a client copies into a payment
 * request, one field per request parameter.
 */
package com.alleria.yiliaochaoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信统一下单 (POST wechat/unify): the fields of a PayReq.
 */
public class PayWechatBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String out_trade_no;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        @SerializedName("package")
        private String packageX;
        /**
         * The signature covers the other values, so they must be passed on unchanged.
         */
        private String sign;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
