package com.alleria.yiliaochaoren.bean;

/**
 * 登录 (POST login_code, GET auth/weixin_app/callback).
 * code 30001: the WeChat user has no phone yet; data.wx_uid is sent with the code login.
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * authToken is camelCase, unlike the other keys. The field name must match the JSON key
         * exactly or it stays null.
         */
        private String authToken;
        private int uid;
        private int wx_uid;

        public String getAuthToken() {
            return authToken;
        }

        public int getUid() {
            return uid;
        }

        public int getWx_uid() {
            return wx_uid;
        }
    }
}
