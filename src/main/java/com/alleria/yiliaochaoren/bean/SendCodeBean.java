package com.alleria.yiliaochaoren.bean;

/**
 * 发送验证码 (POST send_sms_code): code/message only.
 */
public class SendCodeBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
