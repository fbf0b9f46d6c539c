package com.alleria.yiliaochaoren.bean;

/**
 * 编辑资料 (POST user/update_userinfo): code/message only.
 */
public class UserInfoBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
