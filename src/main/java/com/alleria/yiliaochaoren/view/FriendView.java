/*
 * Activity view contract whose single callback, myFrined, delivers a FriendBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.FriendBean;

public interface FriendView extends BaseActivityView {
    void myFrined(FriendBean bean);
}
