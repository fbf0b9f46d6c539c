/*
 * Activity view contract in which reprotFinish receives an OrderInfoBeans, the type
 * OrderDetailsView uses, and oderDelte an OrderDeleteBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.OrderDeleteBean;
import com.alleria.yiliaochaoren.bean.OrderInfoBeans;

public interface ReprotFinishView extends BaseActivityView{
    void reprotFinish(OrderInfoBeans bean);
    void  oderDelte(OrderDeleteBean bean);
}
