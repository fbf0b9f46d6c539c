package com.alleria.yiliaochaoren.bean;

/**
 * 绑定微信 (GET bind_wxuser): code/message only.
 */
public class BindWchat extends BaseBean {
}
