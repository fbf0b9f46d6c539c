package com.alleria.yiliaochaoren.bean;

/**
 * 余额支付 (POST order/pay_balance): code/message only.
 */
public class BalanceBean extends BaseBean {
}
