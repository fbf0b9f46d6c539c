/*
 * Declares manageList with a BloodListBean and addMnange with an AddManageBean, matching BloodView
 * and BloodGlucoseView exactly.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.AddManageBean;
import com.alleria.yiliaochaoren.bean.BloodListBean;

public interface BodyView extends BaseActivityView {
    void manageList(BloodListBean bean);
    void addMnange(AddManageBean bean);
}
