/*
 * Single callback reprotDetail hands a ReprotDetaileBean to an implementing activity view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.ReprotDetaileBean;

public interface ReprotDetailsView extends BaseActivityView {
    void reprotDetail(ReprotDetaileBean bean);
}
