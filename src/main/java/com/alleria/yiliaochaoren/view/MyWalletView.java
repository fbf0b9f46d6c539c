/*
 * Activity view contract in which userAccountInfo receives a UserAccountBean and bankCardList a
 * UserBindBankCardListBean, as in the other card views.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.UserAccountBean;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;

public interface MyWalletView extends BaseActivityView {
    void userAccountInfo(UserAccountBean bean);
    void bankCardList(UserBindBankCardListBean bean);
}
