/*
 * Activity view contract with five callbacks, each taking one bean: orderInfo an OrderInfoBeans,
 * payWechat a PayWechatBean, onWXPayResult a WXPayResultBean, bankCardList a
 * UserBindBankCardListBean and bindWeChat a BindWchat.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.BindWchat;
import com.alleria.yiliaochaoren.bean.OrderInfoBeans;
import com.alleria.yiliaochaoren.bean.PayWechatBean;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.bean.WXPayResultBean;

public interface OrderDetailsView extends BaseActivityView {
    void orderInfo(OrderInfoBeans bean);
    void payWechat(PayWechatBean bean);
    void onWXPayResult(WXPayResultBean bean);
    void bankCardList(UserBindBankCardListBean bean);
    void bindWeChat(BindWchat bean);
}
