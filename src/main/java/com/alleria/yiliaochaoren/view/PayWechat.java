/*
 * Declares nothing of its own beyond the error, progress and completion hooks of BaseActivityView.
 */
package com.alleria.yiliaochaoren.view;

public interface PayWechat extends BaseActivityView {
}
