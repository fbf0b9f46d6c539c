package com.alleria.yiliaochaoren.bean;

/**
 * 新增血压/血糖/体重记录 (POST report/manage_add): code/message only.
 */
public class AddManageBean extends BaseBean {
}
