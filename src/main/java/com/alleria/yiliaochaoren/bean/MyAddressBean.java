/*
 * Holds the saved-address list: data is the array of entries. Each DataBean is Serializable, so a
 * whole entry can be written out by Java serialization and handed on.
 */
package com.alleria.yiliaochaoren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地址列表 (GET address_list).
 */
public class MyAddressBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * titles: province, city and area; address: the street part.
     */
    public static class DataBean implements Serializable {

        /**
         * Identifies the entry. Being an int, it reads 0 if the key is missing.
         */
        private int address_id;
        private String titles;
        private String address;
        private String user_name;
        private String user_phone;

        public int getAddress_id() {
            return address_id;
        }

        public String getTitles() {
            return titles;
        }

        public String getAddress() {
            return address;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
