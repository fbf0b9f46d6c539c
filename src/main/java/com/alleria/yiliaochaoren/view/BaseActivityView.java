/*
 * Adds error, progress and completion hooks for activity views; BaseFragmentView declares the same
 * three on its own, so neither type extends the other.
 */
package com.alleria.yiliaochaoren.view;

public interface BaseActivityView extends BaseView {

  void OnError(Throwable e);

  void showProgress();

  void onComplete();
}
