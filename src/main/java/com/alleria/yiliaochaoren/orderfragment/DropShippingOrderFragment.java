/*
 * Renders an order list with a blank-image fallback, but nothing in this class asks the presenter
 * for orders. initData turns the spinner on, onResume only calls super, and a pull just turns the
 * spinner off again, so rows appear only if the presenter calls allOrderList. Delete results and
 * every adapter click callback are accepted and ignored.
 */
package com.alleria.yiliaochaoren.orderfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.GoodsListAdapter;
import com.alleria.yiliaochaoren.base.BaseFragment;
import com.alleria.yiliaochaoren.bean.GoodsInfoBean;
import com.alleria.yiliaochaoren.bean.OrderDeleteBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.DropShippingOrderView;

public class DropShippingOrderFragment extends BaseFragment<DropShippingOrderView, Presenter<DropShippingOrderView>>
        implements DropShippingOrderView, SwipeRefreshLayout.OnRefreshListener, GoodsListAdapter.OnClick {

    private SwipeRefreshLayout srl_refresh;
    private ImageView iv_order_blank_img;
    private RecyclerView rlv_add_order_list;

    @Override
    public Presenter<DropShippingOrderView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public View getLayoutId() {
        return getLayoutInflater().inflate(R.layout.fragment_drop_shipping_order, null);
    }

    @Override
    protected void initView() {
        srl_refresh = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        iv_order_blank_img = (ImageView) mView.findViewById(R.id.iv_order_blank_img);
        rlv_add_order_list = (RecyclerView) mView.findViewById(R.id.rlv_add_order_list);
    }

    @Override
    public void initListener() {
        srl_refresh.setOnRefreshListener(this);

    }

    @Override
    public void initData() {
        // The spinner started here stays on until allOrderList gets a non-null result or the user
        // pulls.
        srl_refresh.measure(0, 0);
        srl_refresh.setRefreshing(true);
    }

    @Override
    public void otherViewClick(View v) {

    }

    @Override
    public void lazyLoadingData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void allOrderList(GoodsInfoBean goodsInfoBean) {
        // Unlike an adapter swap, emptiness is shown by hiding the list and showing the blank
        // image; a later non-empty result makes the list visible again and replaces its adapter. A
        // non-zero code toasts the message and changes nothing.
        if (goodsInfoBean != null) {
            if (srl_refresh.isRefreshing())
                srl_refresh.setRefreshing(false);
            if (goodsInfoBean.getCode() == 0) {
                if (goodsInfoBean.getData().getOrder_list().size() > 0) {
                    rlv_add_order_list.setVisibility(View.VISIBLE);
                    iv_order_blank_img.setVisibility(View.GONE);
                    GoodsListAdapter goodsListAdapter = new GoodsListAdapter(getActivity(), goodsInfoBean.getData().getOrder_list(), this);
                    rlv_add_order_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rlv_add_order_list.setAdapter(goodsListAdapter);
                } else {
                    rlv_add_order_list.setVisibility(View.GONE);
                    iv_order_blank_img.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(getActivity(), goodsInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void oderDelte(OrderDeleteBean orderDeleteBean) {

    }

    @Override
    public void onRefresh() {
        // Only stops the spinner; no data is requested, so pulling never changes the rows.
        srl_refresh.setRefreshing(false);
    }

    @Override
    public void goodsClick(GoodsInfoBean.DataBean.OrderListBean orderListBean) {

    }

    @Override
    public void goodsItemClick(GoodsInfoBean.DataBean.OrderListBean orderListBean) {

    }

    @Override
    public void goodsCheckWuliu(GoodsInfoBean.DataBean.OrderListBean orderListBean) {

    }

}
