/*
 * Holds the parsed user/profile answer: code and message come from BaseBean, and the user's own
 * fields sit in a nested data object that offers getters only.
 */
package com.alleria.yiliaochaoren.bean;

/**
 * 我的信息 (GET user/profile).
 */
public class UserProfile extends BaseBean {

    /**
     * PersonalCentreFragment takes this as its profile once the answer's code is 0.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * gender: "男", "女" or ""; is_bind_wx: 1 = bound; is_pay_pwd: 0 = no pay password set.
     */
    public static class DataBean {

        private int uid;
        private String user_name;
        private String mobile;
        private String head_ico;
        private String gender;
        private int is_bind_wx;
        private int is_pay_pwd;

        public int getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getGender() {
            return gender;
        }

        public int getIs_bind_wx() {
            return is_bind_wx;
        }

        public int getIs_pay_pwd() {
            return is_pay_pwd;
        }
    }
}
