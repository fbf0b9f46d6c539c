/*
 * Single callback queryWuliu hands a QueryWuLiuBean to an implementing activity view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.QueryWuLiuBean;

public interface QueryWuLiuView extends BaseActivityView {
     void queryWuliu(QueryWuLiuBean bean);

}
