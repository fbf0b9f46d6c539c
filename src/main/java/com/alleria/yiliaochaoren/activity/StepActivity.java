/*
 * Shows a layout with a step-count text view and loads nothing into it; the screen has no
 * presenter, no data load and no listeners.
 */
package com.alleria.yiliaochaoren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.presenter.BasePresenter;

public class StepActivity extends BaseActivity {

    private TextView tv_step_num ;
    @Override
    public void initView() {
        // The view is looked up here, but nothing in this class sets a value on it.
        tv_step_num = findViewById(R.id.tv_step_num);
    }

    @Override
    public BasePresenter CreatPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_step;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void otherViewClick(View view) {

    }
}
