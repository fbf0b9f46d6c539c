/*
 * Holds the gold rules as a title and a content string.
 */
package com.alleria.yiliaochaoren.bean;

/**
 * 金币规则介绍 (POST gold/introduce).
 */
public class GoldIntroDuce extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
