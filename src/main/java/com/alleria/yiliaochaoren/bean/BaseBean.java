package com.alleria.yiliaochaoren.bean;

/**
 * The envelope every answer shares: code 0 is success, otherwise message says why.
 */
public class BaseBean {

    /**
     * An int, so it reads 0 when never set.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
