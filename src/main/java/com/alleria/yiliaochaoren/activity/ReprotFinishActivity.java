/*
 * Shows the order behind a finished report. initData reads the "id" extra, starts the spinner and
 * calls reprotFinish; that callback stops the spinner and copies the order's title, description,
 * goods, date, number and amounts into text views. The same id feeds the view-report button,
 * pull-to-refresh and deletion. Deleting goes through a confirmation dialog and then reprotdelete,
 * and oderDelte closes the screen once the server answers with code 0.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.OrderDeleteBean;
import com.alleria.yiliaochaoren.bean.OrderInfoBeans;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.ReprotFinishView;

public class ReprotFinishActivity extends BaseActivity<ReprotFinishView, Presenter<ReprotFinishView>> implements ReprotFinishView, SwipeRefreshLayout.OnRefreshListener {
    private ImageView iv_back;
    private TextView title;
    private SwipeRefreshLayout srl_refresh;


    private TextView tv_new_report;
    private TextView tv_announcement;
    private TextView tv_goods_name;
    private TextView tv_order_date;
    private TextView tv_goods_num;
    private TextView tv_goods_dikou;
    private TextView tv_goods_price;
    private TextView tv_goods_shifukuan;
    private TextView btn_see_report;
    private TextView btn_delete_teprot;
    /**
     * Taken from the intent, or -1 when missing; the fetch, the refresh, the result screen and the
     * delete all use it.
     */
    private int id;

    @Override
    public int getLayout(Bundle savedInstanceState) {

        return R.layout.activity_reprot_finish;
    }

    @Override
    public Presenter<ReprotFinishView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        srl_refresh = findViewById(R.id.srl_refresh);
        iv_back = findViewById(R.id.iv_back);
        title = findViewById(R.id.title);
        tv_new_report = findViewById(R.id.tv_new_report);
        tv_announcement = findViewById(R.id.tv_announcement);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_order_date = findViewById(R.id.tv_order_date);
        tv_goods_num = findViewById(R.id.tv_goods_num);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_goods_dikou = findViewById(R.id.tv_goods_dikou);
        tv_goods_shifukuan = findViewById(R.id.tv_goods_shifukuan);
        btn_see_report = findViewById(R.id.btn_see_report);
        btn_delete_teprot = findViewById(R.id.btn_delete_teprot);
    }

    @Override
    public void initData() {
        srl_refresh.measure(0, 0);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        Log.d("getIntExtra", "" + id);
        // A missing id (-1) skips the first request.
        if (presenter != null && id != -1) {
            presenter.reprotFinish(id);
        }
        // Started after the request is sent; reprotFinish turns it off when a response arrives.
        srl_refresh.setRefreshing(true);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        btn_see_report.setOnClickListener(this);
        btn_delete_teprot.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_see_report:
                Intent intent = new Intent(this, ResultReportActivity.class);
                // Passes this screen's id on as ResultReportActivity's "id".
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.btn_delete_teprot:
                deleteHint();
                break;
        }
    }

    @Override
    public void reprotFinish(OrderInfoBeans orderInfoBeans) {
        if (orderInfoBeans != null) {
            // Stopped on any non-null response, before the code is checked.
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            if (orderInfoBeans.getCode() == 0) {
                OrderInfoBeans.DataBean.OrderInfoBean order_info = orderInfoBeans.getData().getOrder_info();
                // When order_info is missing, the views keep their previous text and no message is
                // shown.
                if (order_info != null) {
                    Log.d("OrderInfoBeans", "" + order_info.getTitle());
                    tv_new_report.setText(order_info.getTitle());
                    tv_announcement.setText(order_info.getDesc());
                    tv_goods_name.setText(order_info.getGoods_name());
                    tv_goods_dikou.setText(order_info.getDeduction_text());
                    tv_order_date.setText(order_info.getOrder_time());
                    tv_goods_num.setText(order_info.getOrder_no());
                    tv_goods_price.setText(order_info.getTotal_price());
                    tv_goods_shifukuan.setText(order_info.getPay_money());
                }


            } else {
                Toast.makeText(ReprotFinishActivity.this, orderInfoBeans.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * 删除解读订单
     * @param bean
     */
    @Override
    public void oderDelte(OrderDeleteBean bean) {
        if (bean != null) {
            // The server message is shown whatever the code; only code 0 closes the screen.
            ToastUtils.show(bean.getMessage());
            if (bean.getCode() == 0) {
                finish();
            }
        }
    }


    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than after the response. The request repeats with
        // the same id, and reprotFinish refills the views.
        srl_refresh.setRefreshing(false);
        if (presenter != null) {
            presenter.reprotFinish(id);
        }

    }

    /**
     * 删除订单提示
     */
    private void deleteHint() {
        // Nothing is deleted until the positive button is pressed. The negative button has no
        // listener and only closes the dialog.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定要删除吗");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            // The answer arrives in oderDelte.
                            presenter.reprotdelete(id);
                        }
                    }
                });
        dialog.show();


    }
}
