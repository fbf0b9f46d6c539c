/*
 * Besides the inherited OnError(Throwable), declares a distinct onError(Exception), so
 * implementers must provide both.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.FeedBackBean;

public interface FeedBackView extends BaseActivityView{
     void feedBack(FeedBackBean bean);
     void onError(Exception e);
}
