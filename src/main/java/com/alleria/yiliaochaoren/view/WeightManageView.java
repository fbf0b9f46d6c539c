/*
 * Activity callback contract for the manage list, delivered as BloodListBean, and the addMnange
 * answer.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.AddManageBean;
import com.alleria.yiliaochaoren.bean.BloodListBean;

public interface WeightManageView extends BaseActivityView {
    void manageList(BloodListBean bean);
    void addMnange(AddManageBean bean);
}
