/*
 * Activity view contract in which bankCardList receives a UserBindBankCardListBean and applyTixian
 * receives a UserWithdrawalCashBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.bean.UserWithdrawalCashBean;

public interface DepositView extends BaseActivityView {
    void bankCardList(UserBindBankCardListBean bean);
    void applyTixian(UserWithdrawalCashBean bean);
}
