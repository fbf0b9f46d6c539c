/*
 * Declares one callback, aboutUs, which hands an AboutUsBean to an implementing activity view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.AboutUsBean;

public interface AboutUsView extends BaseActivityView {
    void aboutUs(AboutUsBean bean);
}
