/*
 * Single callback goodsDetails hands a GoodsDetailsBean to an implementing activity view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.GoodsDetailsBean;

public interface GoodsDetailsView extends BaseActivityView {
      void goodsDetails(GoodsDetailsBean bean);
}
