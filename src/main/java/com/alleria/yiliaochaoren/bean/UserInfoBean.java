package com.alleria.yiliaochaoren.bean;

/**
 * 编辑资料 (POST user/update_userinfo): code/message only.
 */
public class UserInfoBean extends BaseBean {
}
