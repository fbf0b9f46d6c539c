package com.alleria.yiliaochaoren.bean;

/**
 * 意见反馈 (POST report/upload with feed_message): code/message only.
 */
public class FeedBackBean extends BaseBean {
}
