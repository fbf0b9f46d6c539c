/*
 * Same two callbacks as BloodGlucoseView and BodyView, declared as a separate type, so
 * implementing one does not satisfy the others.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.AddManageBean;
import com.alleria.yiliaochaoren.bean.BloodListBean;

public interface BloodView extends BaseActivityView {
    void manageList(BloodListBean bean);
    void addMnange(AddManageBean bean);
}
