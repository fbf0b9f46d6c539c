/*
 * Activity callback contract that receives the RegisterBean answer of a register request.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.RegisterBean;

public interface WebViews extends BaseActivityView {
    void register(RegisterBean bean);
}
