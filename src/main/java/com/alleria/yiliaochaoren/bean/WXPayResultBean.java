package com.alleria.yiliaochaoren.bean;

/**
 * 微信支付结果 (POST wechat/query): code 0 = paid.
 */
public class WXPayResultBean extends BaseBean {
}
