package com.alleria.yiliaochaoren.bean;

/**
 * 兑换商品 (POST order/exchange): code/message only.
 */
public class GoodsExchangebean extends BaseBean {
}
