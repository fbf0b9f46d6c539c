/*
 * Activity view contract whose single callback delivers a UserBindBankCardListBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;

public interface BankCardListView extends BaseActivityView{
    void bankCardList(UserBindBankCardListBean bean);
}
