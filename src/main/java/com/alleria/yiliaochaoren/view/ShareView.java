/*
 * Activity view contract whose single callback, shareData, receives a ShareBean.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.ShareBean;

public interface ShareView extends BaseActivityView {//分享界面
    void shareData(ShareBean shareBean);
}
