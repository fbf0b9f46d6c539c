package com.alleria.yiliaochaoren.bean;

/**
 * 绑定银行卡 (POST user/bind_bank): code/message only.
 */
public class UserBindCardBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
