/*
 * Activity callback contract for the login answer and the send-code answer, implemented by
 * WXEntryActivity below.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.LoginBean;
import com.alleria.yiliaochaoren.bean.SendCodeBean;

public interface WxEntryView extends BaseActivityView {
    void login(LoginBean bean);
    void OnSucceedCode(SendCodeBean bean);

}
