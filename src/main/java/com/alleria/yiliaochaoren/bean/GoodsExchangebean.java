package com.alleria.yiliaochaoren.bean;

/**
 * 兑换商品 (POST order/exchange): code/message only.
 */
public class GoodsExchangebean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
