/*
 * Single callback setPayPwd receives a ResetPasswordBean, the same type that OnSucceedReset in
 * ForgetPasswordView takes.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.ResetPasswordBean;

public interface SetPwdView extends BaseActivityView{
   void setPayPwd( ResetPasswordBean bean);
}
