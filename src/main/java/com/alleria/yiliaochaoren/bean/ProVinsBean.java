package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 省份 / 市区 (GET province, GET area).
 * selector is set by the client: "省份", "城市" or "区/县".
 */
public class ProVinsBean extends BaseBean {

    private List<DataBean> data;
    /**
     * selector stays null after parsing unless the response has that key. Call setSelector before
     * reading it.
     */
    private String selector;

    public List<DataBean> getData() {
        return data;
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public static class DataBean {

        private int id;
        private String area_name;

        public int getId() {
            return id;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
