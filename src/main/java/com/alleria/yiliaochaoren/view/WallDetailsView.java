/*
 * Fragment callback contract that hands one UserAccountItems result to the view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.UserAccountItems;

public interface WallDetailsView extends BaseFragmentView {
    void userAccount(UserAccountItems bean);
}
