/*
 * Activity view contract with two callbacks: cardInfo receives a BankCardInfoBean and bindingCard
 * a UserBindCardBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.BankCardInfoBean;
import com.alleria.yiliaochaoren.bean.UserBindCardBean;

public interface BindingView extends BaseActivityView {

    void cardInfo(BankCardInfoBean bean);

    void bindingCard(UserBindCardBean bean);
}
