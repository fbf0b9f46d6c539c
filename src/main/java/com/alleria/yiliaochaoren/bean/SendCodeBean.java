package com.alleria.yiliaochaoren.bean;

/**
 * 发送验证码 (POST send_sms_code): code/message only.
 */
public class SendCodeBean extends BaseBean {
}
