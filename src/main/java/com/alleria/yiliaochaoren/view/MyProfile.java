/*
 * Extends BaseFragmentView rather than the activity base; userProfile receives a UserProfile and
 * getInitial an InitialBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.InitialBean;
import com.alleria.yiliaochaoren.bean.UserProfile;

public interface MyProfile extends BaseFragmentView {
     void userProfile(UserProfile bean);
     void getInitial(InitialBean bean);

}
