/*
 * Fragment counterpart of BaseActivityView with identical hooks; the two share only BaseView, so a
 * class must implement each one it needs.
 */
package com.alleria.yiliaochaoren.view;

public interface BaseFragmentView extends BaseView  {

  void OnError(Throwable e);

  void showProgress();

  void onComplete();
}
