/*
 * Shows the details of one goods order, loaded by the id passed in the launching intent, and lets
 * the user act on it according to its status. initData asks the presenter for the order, and the
 * result comes back through goodsDetail. goodsDetail fills the views and stores the order status
 * in a field. otherViewClick then picks the status button's action from that stored status. A
 * successful delete arrives through oderDelte and closes the screen.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.OrderDeleteBean;
import com.alleria.yiliaochaoren.bean.OrderListGoodsDetailBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.GoodsOrderStateView;

public class GoodsOrderStateActivity extends
        BaseActivity<GoodsOrderStateView, Presenter<GoodsOrderStateView>> implements GoodsOrderStateView {
    private ImageView back;
    private TextView title;
    private TextView tv_address;
    private TextView tv_details_address;
    private TextView tv_name;
    private TextView tv_mobile;
    private ImageView iv_goods_img;
    private TextView tv_goods_num;
    private TextView tv_gold_price;
    private TextView tv_goods_miaoshu;
    private RelativeLayout rl_order_no;
    private TextView tv_order_no;
    private RelativeLayout rl_creted_date;
    private TextView tv_creted_date;
    private RelativeLayout rl_fahuo_date;
    private TextView tv_fahuo_date;
    private RelativeLayout rl_kuaid_way;
    private TextView tv_kuaid_way;
    private RelativeLayout rl_order_num;
    private TextView tv_order_num;
    private RelativeLayout rl_order_satus;
    private TextView tv_order_satus;
    private RelativeLayout rl_order_youfei;
    private TextView tv_order_youfei;
    private TextView btn_status;
    private TextView btn_logistics;
    /**
     * Order id read from the intent extra "id". It is reused for every presenter call and for the
     * logistics screen.
     */
    private int id;
    /**
     * Copied from the last successful goodsDetail. Until a response arrives it stays 0, so tapping
     * btn_status matches no branch and does nothing.
     */
    private int status;
    @Override
    public Presenter<GoodsOrderStateView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_details_address = (TextView) findViewById(R.id.tv_details_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        iv_goods_img = (ImageView) findViewById(R.id.iv_goods_img);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_gold_price = (TextView) findViewById(R.id.tv_gold_price);
        tv_goods_miaoshu = (TextView) findViewById(R.id.tv_goods_miaoshu);
        rl_order_no = (RelativeLayout) findViewById(R.id.rl_order_no);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        rl_creted_date = (RelativeLayout) findViewById(R.id.rl_creted_date);
        tv_creted_date = (TextView) findViewById(R.id.tv_creted_date);
        rl_fahuo_date = (RelativeLayout) findViewById(R.id.rl_fahuo_date);
        tv_fahuo_date = (TextView) findViewById(R.id.tv_fahuo_date);
        rl_kuaid_way = (RelativeLayout) findViewById(R.id.rl_kuaid_way);
        tv_kuaid_way = (TextView) findViewById(R.id.tv_kuaid_way);
        rl_order_num = (RelativeLayout) findViewById(R.id.rl_order_num);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        rl_order_satus = (RelativeLayout) findViewById(R.id.rl_order_satus);
        tv_order_satus = (TextView) findViewById(R.id.tv_order_satus);
        rl_order_youfei = (RelativeLayout) findViewById(R.id.rl_order_youfei);
        tv_order_youfei = (TextView) findViewById(R.id.tv_order_youfei);
        btn_status = (TextView) findViewById(R.id.btn_status);
        btn_logistics = (TextView) findViewById(R.id.btn_logistics);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
         // When the extra is missing the id is -1, and that value is still sent to the presenter
         // below.
         id = intent.getIntExtra("id", -1);
        Log.d("getIntExtra", id+"");
        // With no presenter nothing is requested, and the screen keeps its layout defaults.
        if (presenter != null)
            presenter.goodsInfoList(id);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        btn_status.setOnClickListener(this);
        btn_logistics.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_logistics:
                // The logistics screen gets the same order id under the same "id" key that this
                // screen reads.
                Intent intent = new Intent(GoodsOrderStateActivity.this, QueryWuLiuActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            case R.id.btn_status:
                // The button's action follows the status stored by goodsDetail. Status 20 only
                // shows a toast and sends no request. Status 30 asks the presenter to confirm the
                // order. Status 100 opens a confirmation dialog first and deletes only if the user
                // agrees.
                if (status == 20) {
                    ToastUtils.show("提醒发货成功");
                } else if (status == 30) {
                    if (presenter != null)
                        presenter.sureOrderDetail(id);
                } else if (status == 100) {
                    deleteHint(id);
                }
                break;
        }
    }

    @Override
    public void goodsDetail(OrderListGoodsDetailBean orderListGoodsDetailBean) {
        // A null result is ignored without feedback. Code 0 means success, and any other code
        // shows the server's message as a toast.
        if (orderListGoodsDetailBean != null) {
            if (orderListGoodsDetailBean.getCode() == 0) {
                // The data and its order_info are read without null checks, so a success response
                // must carry both.
                OrderListGoodsDetailBean.DataBean data = orderListGoodsDetailBean.getData();
                tv_address.setText(data.getOrder_info().getTitles());
                tv_details_address.setText(data.getOrder_info().getAddress());
                tv_name.setText(data.getOrder_info().getName());
                tv_mobile.setText(data.getOrder_info().getMobile());
                Glide.with(GoodsOrderStateActivity.this)
                        .load(data.getOrder_info().getGoods_image())
                        .into(iv_goods_img);
                // The count gets an "X" prefix, for example goods_num 2 is shown as "X2". The
                // total price gets a coin suffix, for example 150 is shown as "150金币".
                tv_goods_num.setText("X" + data.getOrder_info().getGoods_num());
                tv_goods_miaoshu.setText(data.getOrder_info().getGoods_name());
                tv_gold_price.setText(data.getOrder_info().getTotal_price() + "金币");
                // Stored so that later button taps act on the status that was actually displayed.
                status = data.getOrder_info().getStatus();
                // Status 20 fills only the order number, creation time and post fee, and hides the
                // shipping-date, courier, tracking-number and order-status rows. btn_logistics is
                // left untouched here.
                if (status == 20) {
                    title.setText("待发货");
                    tv_order_no.setText(data.getOrder_info().getOrder_no());
                    tv_creted_date.setText(data.getOrder_info().getCreated_at());
                    tv_order_youfei.setText(data.getOrder_info().getPost_fee());
                    rl_fahuo_date.setVisibility(View.GONE);
                    rl_kuaid_way.setVisibility(View.GONE);
                    rl_order_num.setVisibility(View.GONE);
                    rl_order_satus.setVisibility(View.GONE);
                    btn_status.setVisibility(View.VISIBLE);
                    btn_status.setText("提醒发货");
                    btn_status.setTextColor(Color.parseColor("#98C6FF"));
                    btn_status.setBackgroundResource(R.drawable.btn_order_bg);
                } else if (status == 30) {
                    title.setText("已发货");
                    tv_order_no.setText(data.getOrder_info().getOrder_no());
                    tv_creted_date.setText(data.getOrder_info().getCreated_at());
                    tv_fahuo_date.setText(data.getOrder_info().getExpress_time());
                    tv_kuaid_way.setText(data.getOrder_info().getExpress_company());
                    tv_order_num.setText(data.getOrder_info().getExpress_number());
                    tv_order_satus.setText("待收货");
                    tv_order_youfei.setText(data.getOrder_info().getPost_fee());
                    btn_status.setVisibility(View.VISIBLE);
                    btn_status.setText("确认收货");
                    btn_status.setTextColor(Color.parseColor("#98C6FF"));
                    btn_status.setBackgroundResource(R.drawable.btn_order_bg);
                    btn_logistics.setVisibility(View.VISIBLE);
                    btn_logistics.setText("查看物流");
                    btn_logistics.setTextColor(Color.parseColor("#999999"));
                    btn_logistics.setBackgroundResource(R.drawable.btn_order_bg2);
                } else if (status == 100) {
                    title.setText("交易完成");
                    tv_order_no.setText(data.getOrder_info().getOrder_no());
                    tv_creted_date.setText(data.getOrder_info().getCreated_at());
                    tv_fahuo_date.setText(data.getOrder_info().getExpress_time());
                    tv_kuaid_way.setText(data.getOrder_info().getExpress_company());
                    tv_order_num.setText(data.getOrder_info().getExpress_number());
                    tv_order_satus.setText("已完成");
                    tv_order_youfei.setText(data.getOrder_info().getPost_fee());
                    btn_status.setVisibility(View.VISIBLE);
                    btn_status.setText("删除");
                    btn_status.setTextColor(Color.parseColor("#999999"));
                    btn_status.setBackgroundResource(R.drawable.btn_order_bg2);
                }
            } else {
                Toast.makeText(this, orderListGoodsDetailBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void oderDelte(OrderDeleteBean orderDeleteBean) {
        // The server message is shown whether or not the delete succeeded. The screen closes only
        // on code 0.
        if (orderDeleteBean != null) {
            ToastUtils.show(orderDeleteBean.getMessage());
            if (orderDeleteBean.getCode() == 0) {
                finish();
            }
        }
    }

    /**
     * id is final so the anonymous click listener can capture it. The negative button has a null
     * listener, so it only closes the dialog.
     */
    private void deleteHint(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsOrderStateActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要删除吗");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the delete request. The outcome is reported later
                // through oderDelte.
                dialog.dismiss();
                if (presenter != null) {
                    presenter.deleOrderDetail(id);
                }
            }
        });
        builder.show();

    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_goods_order_state;
    }
}
