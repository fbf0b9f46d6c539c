package com.alleria.yiliaochaoren.bean;

/**
 * 保存地址 (POST address_save): code/message only.
 */
public class SaveAddressBean extends BaseBean {
}
