/*
 * Activity view contract in which userAddress receives a MyAddressBean and addDelete an
 * AddressDelete.
 */
package com.alleria.yiliaochaoren.view;

import com.alleria.yiliaochaoren.bean.AddressDelete;
import com.alleria.yiliaochaoren.bean.MyAddressBean;

public interface MyAddressView  extends BaseActivityView {
    void userAddress(MyAddressBean bean);
    void addDelete(AddressDelete bean);
}
