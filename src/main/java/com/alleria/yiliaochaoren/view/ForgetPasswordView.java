/*
 * Activity view contract with two callbacks: OnSucceedCode takes a SendCodeBean and OnSucceedReset
 * takes a ResetPasswordBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.ResetPasswordBean;
import com.alleria.yiliaochaoren.bean.SendCodeBean;

public interface ForgetPasswordView extends BaseActivityView {
    void OnSucceedCode(SendCodeBean bean);

    void OnSucceedReset(ResetPasswordBean resetPasswordBean);

}
