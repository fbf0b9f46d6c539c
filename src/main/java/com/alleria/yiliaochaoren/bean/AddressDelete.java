package com.alleria.yiliaochaoren.bean;

/**
 * 删除地址 (POST address_del): code/message only.
 */
public class AddressDelete {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
