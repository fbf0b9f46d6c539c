package com.alleria.yiliaochaoren.bean;

/**
 * 设置支付密码 (POST set_pay_psw, query): code/message only.
 */
public class SetPwdBean extends BaseBean {
}
