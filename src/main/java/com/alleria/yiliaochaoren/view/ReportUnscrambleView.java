/*
 * Fragment view contract whose single callback, report, receives a ReportUnscrambleBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.ReportUnscrambleBean;

public interface ReportUnscrambleView extends BaseFragmentView {
    void report(ReportUnscrambleBean reportUnscrambleBean);
}
