/*
 * Single callback getSignDiary hands a SignDiary to an implementing activity view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.SignDiary;

public interface ISignDiaryView extends BaseActivityView {
    void getSignDiary(SignDiary bean);
}
