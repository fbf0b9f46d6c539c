package com.alleria.yiliaochaoren.bean;

/**
 * 设置/重置支付密码 (POST set_pay_psw, form): code/message only.
 */
public class ResetPasswordBean extends BaseBean {
}
