/*
 * Single callback getResult hands a ResultReport to an implementing activity view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.ResultReport;

public interface IResultReportView extends BaseActivityView {
    void getResult(ResultReport bean);
}
