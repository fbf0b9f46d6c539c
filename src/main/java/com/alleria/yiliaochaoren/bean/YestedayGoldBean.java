package com.alleria.yiliaochaoren.bean;

/**
 * 记录昨日步数 (POST sport/record_subday_steps): code/message only.
 */
public class YestedayGoldBean extends BaseBean {
}
