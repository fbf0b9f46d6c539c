/*
 * Shows one status-filtered list of orders and routes each row's buttons to detail, logistics,
 * confirm or delete flows. newIntence puts the status into the arguments; initData reads it back
 * and starts the spinner; every onResume and pull asks presenter.allOrder(status), and
 * allOrderList draws the reply or a placeholder. Delete goes through a confirmation dialog and
 * presenter.goodsdelete, and a successful delete reported to oderDelte fetches the same status
 * list again. Every presenter call is guarded against a null presenter.
 */
package com.alleria.yiliaochaoren.orderfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.activity.GoodsOrderStateActivity;
import com.alleria.yiliaochaoren.activity.OrderDetailsActivity;
import com.alleria.yiliaochaoren.activity.QueryWuLiuActivity;
import com.alleria.yiliaochaoren.activity.ReprotFinishActivity;
import com.alleria.yiliaochaoren.adapter.GoodsListAdapter;
import com.alleria.yiliaochaoren.base.BaseFragment;
import com.alleria.yiliaochaoren.bean.GoodsInfoBean;
import com.alleria.yiliaochaoren.bean.OrderDeleteBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.AllOrderView;

public class AllOrderFragment extends BaseFragment<AllOrderView, Presenter<AllOrderView>> implements AllOrderView,
        SwipeRefreshLayout.OnRefreshListener, GoodsListAdapter.OnClick {

    /**
     * Order status sent with every fetch; stays 0 when the fragment has no arguments, because
     * Bundle.getInt defaults to 0.
     */
    private int status;
    private SwipeRefreshLayout srl_refresh;
    private RecyclerView rlv_add_order_list;
    private RelativeLayout rl_zhanwei;

    /**
     * Keeping the status in the arguments Bundle, not a field, lets it survive the system
     * re-creating the fragment.
     */
    public static AllOrderFragment newIntence(int status) {
        AllOrderFragment allOrderFragment = new AllOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        allOrderFragment.setArguments(bundle);

        return allOrderFragment;
    }

    @Override
    public Presenter<AllOrderView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public View getLayoutId() {
        // Inflated with no parent, so layout_ attributes on the root element of the XML are not
        // applied.
        return getLayoutInflater().inflate(R.layout.fragment_all_order, null);
    }

    @Override
    protected void initView() {
        srl_refresh = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        rlv_add_order_list = (RecyclerView) mView.findViewById(R.id.rlv_add_order_list);
        rl_zhanwei = (RelativeLayout) mView.findViewById(R.id.rl_zhanwei);
    }

    @Override
    public void initListener() {
        srl_refresh.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // Uses srl_refresh, so initView must already have bound the views.
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("status");
            Log.d("initData", status + "");
        }
        // Measuring before setRefreshing(true) gives the layout a size so the spinner can be drawn
        // before the first layout pass.
        srl_refresh.measure(0, 0);
        srl_refresh.setRefreshing(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetching on each resume reloads the list after returning from the detail, logistics or
        // finished screens.
        if (presenter != null)
            presenter.allOrder(status);
    }

    @Override
    public void otherViewClick(View v) {

    }

    @Override
    public void lazyLoadingData() {

    }

    @Override
    public void allOrderList(GoodsInfoBean goodsInfoBean) {
        // A null result is ignored and leaves the spinner running. Code 0 with rows builds a new
        // adapter and layout manager each time instead of updating the old ones; any other code
        // toasts the server message and keeps the previous rows. getData() is used unchecked
        // whenever code is 0.
        if (goodsInfoBean != null) {
            if (srl_refresh.isRefreshing())
                srl_refresh.setRefreshing(false);
            if (goodsInfoBean.getCode() == 0) {
                if (goodsInfoBean.getData().getOrder_list().size() > 0) {
                    Log.d("AllOrderFragment", "goodsInfoBean.getData().getOrder_list():" + goodsInfoBean.getData().getOrder_list().size());
                    rl_zhanwei.setVisibility(View.GONE);
                    GoodsListAdapter goodsListAdapter = new GoodsListAdapter(getActivity(), goodsInfoBean.getData().getOrder_list(), this);
                    rlv_add_order_list.setLayoutManager(new LinearLayoutManager(getActivity(),
                            LinearLayoutManager.VERTICAL, false));
                    rlv_add_order_list.setAdapter(goodsListAdapter);
                    goodsListAdapter.notifyDataSetChanged();
                } else {
                    // With an empty list the placeholder is shown and the old adapter and rows go.
                    rl_zhanwei.setVisibility(View.VISIBLE);
                    rlv_add_order_list.setAdapter(null);
                }
            } else {
                Toast.makeText(getActivity(), goodsInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void oderDelte(OrderDeleteBean orderDeleteBean) {
        // The server message is toasted for success and failure alike; only code 0 triggers a
        // refetch of the current status list, so the deleted row drops out.
        if (orderDeleteBean != null) {
            ToastUtils.show(orderDeleteBean.getMessage());
            if (orderDeleteBean.getCode() == 0) {
                if (presenter != null)
                    presenter.allOrder(status);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared at once, so a pull shows no progress while the fetch runs.
        srl_refresh.setRefreshing(false);
        if (presenter != null)
            presenter.allOrder(status);
    }

    @Override
    public void goodsClick(GoodsInfoBean.DataBean.OrderListBean orderListBean) {
        // Button action depends on type then status: type 1 with status 10 opens
        // OrderDetailsActivity with from=2, type 1 or 2 with status 100 asks to delete, type 2
        // with status 20 only toasts and sends no request, type 2 with status 30 calls sureOrder.
        // For example type 2, status 30, id 7 calls sureOrder(7); any other pair does nothing.
        if (orderListBean.getType() == 1) {
            if (orderListBean.getStatus() == 10) {
                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("id", orderListBean.getId());
                startActivity(intent);
            } else if (orderListBean.getStatus() == 100) {
                deleteHint(orderListBean.getId());
            }
        } else if (orderListBean.getType() == 2) {
            if (orderListBean.getStatus() == 20) {
                ToastUtils.show("提醒发货成功");
            } else if (orderListBean.getStatus() == 30) {
                if (presenter != null)
                    presenter.sureOrder(orderListBean.getId());
            } else if (orderListBean.getStatus() == 100) {
                deleteHint(orderListBean.getId());
            }
        }
    }


    @Override
    public void goodsItemClick(GoodsInfoBean.DataBean.OrderListBean orderListBean) {
        // Row tap: type 1 with status 10 opens OrderDetailsActivity, any other type 1 status opens
        // ReprotFinishActivity, type 2 opens GoodsOrderStateActivity whatever its status, and
        // other types do nothing.
        if (orderListBean.getType() == 1) {
            if (orderListBean.getStatus() == 10) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("id", orderListBean.getId());
                startActivity(intent);
            } else {
                Log.d("getIntExtra", "1111111111111111");
                Intent intent = new Intent(getActivity(), ReprotFinishActivity.class);
                intent.putExtra("id", orderListBean.getId());
                startActivity(intent);
            }
        } else if (orderListBean.getType() == 2) {
            Intent intent = new Intent(getActivity(), GoodsOrderStateActivity.class);
            intent.putExtra("id", orderListBean.getId());
            startActivity(intent);
        }
    }

    @Override
    public void goodsCheckWuliu(GoodsInfoBean.DataBean.OrderListBean orderListBean) {
        Intent intent = new Intent(getActivity(), QueryWuLiuActivity.class);
        intent.putExtra("id", orderListBean.getId());
        startActivity(intent);
    }

    /**
     * id is final so the click listener can capture it. Cancel has a null listener and only closes
     * the dialog; only the positive button sends the delete.
     */
    private void deleteHint(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("确定要删除吗");
        builder.setNegativeButton("取消", null);
        //设置正面按钮
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭dialog
                dialog.dismiss();
                if (presenter != null)
                    presenter.goodsdelete(id);
            }
        });
        //显示出该对话框
        builder.show();
    }
}
