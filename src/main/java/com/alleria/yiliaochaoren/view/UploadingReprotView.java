/*
 * Activity callback contract with two results: the uplodingReprot answer and the risk hint bean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.RiskBean;
import com.alleria.yiliaochaoren.bean.UploadingReportBean;

public interface UploadingReprotView extends BaseActivityView {
    void uplodingReprot(UploadingReportBean bean);
    void riskHint(RiskBean bean);
}
