/*
 * Declares no methods, and both BaseActivityView and BaseFragmentView extend it.
 */
package com.alleria.yiliaochaoren.view;

public interface BaseView {
  //空的标记接口,所有界面接口的共同父类型
}
