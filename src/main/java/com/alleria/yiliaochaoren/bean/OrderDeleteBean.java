package com.alleria.yiliaochaoren.bean;

/**
 * 删除订单 / 确认收货 (POST order/delete, order/confirm): code/message only.
 */
public class OrderDeleteBean extends BaseBean {
}
