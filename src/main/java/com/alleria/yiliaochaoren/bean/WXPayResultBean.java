package com.alleria.yiliaochaoren.bean;

/**
 * 微信支付结果 (POST wechat/query): code 0 = paid.
 */
public class WXPayResultBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
