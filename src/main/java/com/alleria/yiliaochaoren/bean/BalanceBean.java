package com.alleria.yiliaochaoren.bean;

/**
 * 余额支付 (POST order/pay_balance): code/message only.
 */
public class BalanceBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
