/*
 * Activity view contract with three callbacks: goldList receives a GoldListBean, goldIntroduce a
 * GoldIntroDuce and goldExchange a GoldExchangeBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.GoldExchangeBean;
import com.alleria.yiliaochaoren.bean.GoldIntroDuce;
import com.alleria.yiliaochaoren.bean.GoldListBean;

public interface MyGoldSView extends BaseActivityView {
     void goldList(GoldListBean  bean);
    void goldIntroduce(GoldIntroDuce bean);
    void goldExchange(GoldExchangeBean bean);
}
