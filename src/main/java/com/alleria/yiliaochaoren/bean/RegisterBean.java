package com.alleria.yiliaochaoren.bean;

/**
 * 用户协议 (GET contract/reg): content is HTML. Same title/content shape as the gold rules.
 */
public class RegisterBean extends GoldIntroDuce {
}
