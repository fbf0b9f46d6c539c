package com.alleria.yiliaochaoren.bean;

/**
 * 绑定微信 (GET bind_wxuser): code/message only.
 */
public class BindWchat {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
