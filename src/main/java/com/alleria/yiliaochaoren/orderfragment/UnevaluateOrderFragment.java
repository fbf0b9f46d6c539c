/*
 * Inflates a fixed layout for one order tab with no presenter, listeners or data; CreatPresenter
 * returns null, so this fragment never issues requests.
 */
package com.alleria.yiliaochaoren.orderfragment;

import android.view.View;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseFragment;
import com.alleria.yiliaochaoren.presenter.BasePresenter;

public class UnevaluateOrderFragment extends BaseFragment {


    @Override
    public BasePresenter CreatPresenter() {
        return null;
    }

    @Override
    public View getLayoutId() {
        return getLayoutInflater().inflate(R.layout.fragment_unevaluate_order, null);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void otherViewClick(View v) {

    }

    @Override
    public void lazyLoadingData() {

    }
}
