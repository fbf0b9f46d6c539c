/*
 * Callback contract that a fragment implements to receive four loaded results, each handed over as
 * its bean: step data, yestedayGold, the goods list and the sign answer.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.GoodsListBean;
import com.alleria.yiliaochaoren.bean.SignBean;
import com.alleria.yiliaochaoren.bean.StepGoldBean;
import com.alleria.yiliaochaoren.bean.YestedayGoldBean;

public interface StepGoldFragmentView extends BaseFragmentView {
    void stepData(StepGoldBean bean);
    void yestedayGold(YestedayGoldBean bean);
    void goodsList(GoodsListBean bean);
    void sign(SignBean bean);
}
