package com.alleria.yiliaochaoren.bean;

/**
 * 银行卡支付验证码 (POST cjpay/user_payment_goods): code/message only.
 */
public class UserPaymentCodeBean extends BaseBean {
}
