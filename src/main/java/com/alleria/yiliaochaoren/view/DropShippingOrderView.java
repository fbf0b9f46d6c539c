/*
 * Fragment view contract whose allOrderList and oderDelte callbacks have the same signatures as
 * those in AllOrderView.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.GoodsInfoBean;
import com.alleria.yiliaochaoren.bean.OrderDeleteBean;

public interface DropShippingOrderView extends BaseFragmentView {

  void allOrderList(GoodsInfoBean bean);

  void oderDelte(OrderDeleteBean bean);
}
