/*
 * Activity view contract in which manageList delivers a BloodListBean and addMnange an
 * AddManageBean; BloodView and BodyView declare the same pair.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.AddManageBean;
import com.alleria.yiliaochaoren.bean.BloodListBean;

public interface BloodGlucoseView extends BaseActivityView {
    void manageList(BloodListBean bean);
    void addMnange(AddManageBean bean);
}
