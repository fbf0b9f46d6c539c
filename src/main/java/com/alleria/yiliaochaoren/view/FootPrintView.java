/*
 * Activity view contract whose single callback, footPrint, delivers a FotPrintBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.FotPrintBean;

public interface FootPrintView extends BaseActivityView {
  void footPrint(FotPrintBean bean);
}
