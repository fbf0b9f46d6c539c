package com.alleria.yiliaochaoren.bean;

/**
 * 绑定银行卡 (POST user/bind_bank): code/message only.
 */
public class UserBindCardBean extends BaseBean {
}
