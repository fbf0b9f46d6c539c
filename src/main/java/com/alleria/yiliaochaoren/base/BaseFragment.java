/*
 * Fixes the order in which a tab's view is built and lets a subclass hold back its first load
 * until the view is built and the tab is visible. lazyLoadIfReady is reached from two places, the
 * end of onCreateView and every setUserVisibleHint call. Only the call that finds viewCreated and
 * the visibility hint true, with lazyLoaded still false, runs lazyLoadingData. onDestroyView
 * clears both flags, so a rebuilt view loads again.
 */
package com.alleria.yiliaochaoren.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleria.yiliaochaoren.presenter.BasePresenter;
import com.alleria.yiliaochaoren.view.BaseView;
import com.hjq.toast.ToastUtils;

/**
 * Base of every tab. onCreateView: mView = getLayoutId() -> CreatPresenter + attachView ->
 * initView -> initListener -> initData. lazyLoadingData runs once per created view, the first
 * time the view exists while the fragment is visible to the user.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment
        implements View.OnClickListener {

    protected View mView;
    protected P presenter;
    /**
     * Trace: if setUserVisibleHint(true) comes first, viewCreated is false and nothing runs.
     * onCreateView then sets viewCreated and the load runs. Later hint changes find lazyLoaded
     * true and do nothing.
     */
    private boolean viewCreated, lazyLoaded;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId returns the built View itself, not a resource id. The inflater and container
        // passed in are not used here.
        mView = getLayoutId();
        presenter = CreatPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        initView();
        initListener();
        initData();
        // This flag is set only after initData, so lazyLoadingData never runs before the views are
        // bound.
        viewCreated = true;
        lazyLoadIfReady();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfReady();
    }

    private void lazyLoadIfReady() {
        if (!lazyLoaded && viewCreated && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoadingData();
        }
    }

    public abstract P CreatPresenter();

    public abstract View getLayoutId();

    protected abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract void otherViewClick(View v);

    public abstract void lazyLoadingData();

    @Override
    public void onClick(View v) {
        otherViewClick(v);
    }

    /**
     * Request failed: hides the progress and shows a short network-error toast.
     */
    public void OnError(Throwable e) {
        onComplete();
        ToastUtils.show("网络错误，请稍后重试");
    }

    public void showProgress() {
    }

    public void onComplete() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is detached together with the view, even though the fragment object
            // may live on. The next onCreateView creates and attaches a fresh one.
            presenter.detachView();
        }
        viewCreated = false;
        lazyLoaded = false;
    }
}
