/*
 * Fragment-side contract in which allOrderList delivers a GoodsInfoBean and oderDelte an
 * OrderDeleteBean, besides the inherited error, progress and completion hooks.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.GoodsInfoBean;
import com.alleria.yiliaochaoren.bean.OrderDeleteBean;

public interface AllOrderView extends BaseFragmentView {
            void allOrderList(GoodsInfoBean bean);

            void oderDelte(OrderDeleteBean bean);
}
