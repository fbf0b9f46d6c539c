package com.alleria.yiliaochaoren.bean;

/**
 * 银行卡支付验证码 (POST cjpay/user_payment_goods): code/message only.
 */
public class UserPaymentCodeBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
