/*
 * Activity view contract in which goodsDetail receives an OrderListGoodsDetailBean and oderDelte
 * an OrderDeleteBean, as in the order list views.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.OrderDeleteBean;
import com.alleria.yiliaochaoren.bean.OrderListGoodsDetailBean;

public interface GoodsOrderStateView extends BaseActivityView {
    void goodsDetail(OrderListGoodsDetailBean bean);
    void oderDelte(OrderDeleteBean bean);
}
