package com.alleria.yiliaochaoren.bean;

/**
 * 删除地址 (POST address_del): code/message only.
 */
public class AddressDelete extends BaseBean {
}
