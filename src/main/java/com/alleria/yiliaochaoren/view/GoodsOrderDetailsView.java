/*
 * Activity view contract in which exChange receives a GoodsExchangebean and userAddress a
 * MyAddressBean, the same userAddress signature that MyAddressView declares.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.GoodsExchangebean;
import com.alleria.yiliaochaoren.bean.MyAddressBean;

public interface GoodsOrderDetailsView extends BaseActivityView {
    void exChange(GoodsExchangebean bean);
    void userAddress(MyAddressBean bean);
}
