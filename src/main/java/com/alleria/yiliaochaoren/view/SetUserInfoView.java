/*
 * Single callback setUserInfo hands a UserInfoBean to an implementing activity view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.UserInfoBean;

public interface SetUserInfoView extends BaseActivityView {
    void setUserInfo(UserInfoBean bean);
}
