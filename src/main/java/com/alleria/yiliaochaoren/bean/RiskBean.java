package com.alleria.yiliaochaoren.bean;

/**
 * 风险提示 (GET report/inform). Same title/content shape as the gold rules.
 */
public class RiskBean extends GoldIntroDuce {
}
