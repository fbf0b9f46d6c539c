package com.alleria.yiliaochaoren.bean;

/**
 * 保存地址 (POST address_save): code/message only.
 */
public class SaveAddressBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
