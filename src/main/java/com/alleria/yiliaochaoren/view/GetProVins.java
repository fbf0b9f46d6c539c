/*
 * Activity view contract whose three callbacks, getProvins, getArea and getCityArea, all receive
 * the same ProVinsBean type.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.ProVinsBean;

public interface GetProVins extends BaseActivityView {
    void getProvins(ProVinsBean bean);
    void getArea(ProVinsBean bean);
    void getCityArea(ProVinsBean bean);
}
