/*
 * Single callback saveAddress hands a SaveAddressBean to an implementing activity view.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.SaveAddressBean;

public interface SaveAddress extends BaseActivityView {
     void saveAddress(SaveAddressBean bean);
}
