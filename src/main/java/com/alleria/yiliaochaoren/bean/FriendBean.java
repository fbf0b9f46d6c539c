/*
 * Lists invited friends. Each entry carries an avatar address, a user name and a creation-time
 * string, all kept as sent.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 我邀请的好友 (GET user/my_invite_list).
 */
public class FriendBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String head_ico;
        private String user_name;
        private String created_at;

        public String getHead_ico() {
            return head_ico;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
