package com.alleria.yiliaochaoren.bean;

/**
 * 提现申请 (POST user/withdrawal_cash): code 0 ok, 20005 = no pay password set.
 */
public class UserWithdrawalCashBean extends BaseBean {
}
