package com.alleria.yiliaochaoren.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alleria.yiliaochaoren.presenter.BasePresenter;
import com.alleria.yiliaochaoren.view.BaseView;
import com.hjq.toast.ToastUtils;

/**
 * Base of every screen. onCreate runs setContentView(getLayout) -> CreatPresenter + attachView
 * -> initView -> initData -> initListener. Clicks go to otherViewClick; the presenter is
 * detached in onDestroy.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity
        implements View.OnClickListener, TextWatcher {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout(savedInstanceState));
        presenter = CreatPresenter();
        if (presenter != null) {
            // The cast is unchecked, so each subclass must itself implement V.
            presenter.attachView((V) this);
        }
        // The presenter is attached before initView and initData, so initData may start requests
        // at once.
        initView();
        initData();
        initListener();
    }

    public abstract int getLayout(Bundle savedInstanceState);

    public abstract P CreatPresenter();

    public abstract void initView();

    public abstract void initData();

    protected abstract void initListener();

    public abstract void otherViewClick(View view);

    @Override
    public void onClick(View v) {
        // Every view that registered this activity as its listener ends up here.
        otherViewClick(v);
    }

    /**
     * Request failed: hides the progress and shows a short network-error toast.
     */
    public void OnError(Throwable e) {
        onComplete();
        ToastUtils.show("网络错误，请稍后重试");
    }

    /**
     * Called when a request starts; no progress UI is shown.
     */
    public void showProgress() {
    }

    /**
     * Called when a request ends; hides the progress (none is shown).
     */
    public void onComplete() {
    }

    /**
     * Empty TextWatcher methods, so subclasses override only the ones they need.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
