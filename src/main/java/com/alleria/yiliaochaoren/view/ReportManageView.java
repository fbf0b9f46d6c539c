/*
 * Single callback myReportList hands a RePortManageBean to an implementing activity view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.RePortManageBean;

public interface ReportManageView extends BaseActivityView {
    void myReportList(RePortManageBean bean);
}
