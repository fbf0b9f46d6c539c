package com.alleria.yiliaochaoren.bean;

/**
 * 银行卡支付确认 (POST cjpay/user_payment_goods_confirm): code/message only.
 */
public class PayTargetBean extends BaseBean {
}
