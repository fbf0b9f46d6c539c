/*
 * Activity view contract with three callbacks, each handed one bean: sendCode gets a
 * UserPaymentCodeBean, payResult a PayTargetBean and bankCardList a UserBindBankCardListBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.PayTargetBean;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.bean.UserPaymentCodeBean;

public interface BankCardPayView extends BaseActivityView {
    void sendCode(UserPaymentCodeBean bean);
    void payResult(PayTargetBean bean);
    void bankCardList(UserBindBankCardListBean bean);
}
