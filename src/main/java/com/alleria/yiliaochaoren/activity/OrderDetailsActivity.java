/*
 * Shows one order's details from the presenter and lets the user pay for it by WeChat or bank
 * card. initData reads the "from" and "id" extras, requests the order and registers the WeChat
 * API. The presenter answers through orderInfo, which fills the views, the pay-method list and the
 * shared fields order_info, order_id and endPay. The pay button acts on payWay, which
 * PayItemAdapter sets through payWay(), and the gold switch moves is_gold and endPay between the
 * total price and the pay money. A WeChat payment sends a PayReq; when the stored "wxpay_resp"
 * flag is 0, onResume asks for the result, and code 0 opens PaySucceedActivity.
 */
package com.alleria.yiliaochaoren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.PayItemAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.BindWchat;
import com.alleria.yiliaochaoren.bean.OrderInfoBeans;
import com.alleria.yiliaochaoren.bean.PayWechatBean;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.bean.WXPayResultBean;
import com.alleria.yiliaochaoren.customview.MyListView;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.OrderDetailsView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity<OrderDetailsView, Presenter<OrderDetailsView>> implements OrderDetailsView, CompoundButton.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener, PayItemAdapter.CallBackPayWay {
    private TextView cb_alipay;
    private TextView cb_bankcard;
    private TextView cb_wechat;
    private Button btn_pay;
    private SwipeRefreshLayout srl_refresh;
    private ImageView iv_back;
    /**
     * Value of the "from" extra: -1 (also the default when the extra is absent) loads through
     * orderInfo, 2 loads through orderInfoList, and any other value requests nothing.
     */
    private int from;
    private TextView title;
    private TextView tv_new_report;
    private TextView tv_announcement;
    private TextView tv_goods_name;
    private TextView tv_order_date;
    private TextView tv_goods_num;
    private TextView tv_goods_price;
    private TextView tv_gold_num;
    private TextView tv_price;
    private TextView tv_discounts;
    private Switch switch_on;
    private MyListView pay_listview;
    /**
     * Pay methods from the last successful response; each load replaces the whole list and builds
     * a new adapter for it.
     */
    private List<OrderInfoBeans.DataBean.PayListBean> pay_list = new ArrayList<>();
    /**
     * Key of the chosen pay method, written by PayItemAdapter through payWay(); the pay button
     * compares it with "weixin", "bank" and "alipay".
     */
    private String payWay;
    /**
     * Value of the "id" extra (default -1); it is used for loading and refreshing, and is also
     * forwarded to the success screens as "reportId".
     */
    private int id;
    /**
     * Order id from the last successful response, sent with the WeChat pay request.
     */
    private int order_id;
    /**
     * 1 while the gold switch is on and 0 while it is off; it is sent with both the WeChat and the
     * bank-card payment.
     */
    private int is_gold = 0;
    /**
     * Null until the first successful load; the pay button refuses to act while it is null.
     */
    private OrderInfoBeans.DataBean.OrderInfoBean order_info;
    /**
     * Amount text forwarded to the next screens: the total price by default, or the pay money
     * while the gold switch is on.
     */
    private String endPay;
    /**
     * Trade number from the last WeChat pay response, used by onResume to query the payment
     * result; it is also saved to SPUtils under "outtrade".
     */
    private String out_trade_no;
    private RelativeLayout ll_gold_dedction;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI mWxApi;


    @Override
    public Presenter<OrderDetailsView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        title = (TextView) findViewById(R.id.title);
        tv_new_report = (TextView) findViewById(R.id.tv_new_report);
        tv_announcement = (TextView) findViewById(R.id.tv_announcement);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_order_date = (TextView) findViewById(R.id.tv_order_date);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_gold_num = (TextView) findViewById(R.id.tv_gold_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ll_gold_dedction = (RelativeLayout) findViewById(R.id.ll_gold_dedction);
        tv_discounts = (TextView) findViewById(R.id.tv_discounts);
        switch_on = (Switch) findViewById(R.id.switch_on);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        pay_listview = (MyListView) findViewById(R.id.pay_list);

    }

    @Override
    public void initData() {
        // Measuring first lets the refresh indicator show even though setRefreshing(true) is
        // called before the first layout pass.
        srl_refresh.measure(0, 0);
        srl_refresh.setRefreshing(true);
        Intent intent = getIntent();
        from = intent.getIntExtra("from", -1);
        id = intent.getIntExtra("id", -1);
        if (presenter != null) {
            if (from == -1) {
                presenter.orderInfo(id);
            } else if (from == 2) {
                presenter.orderInfoList(id);
            }
        }

        // Creates and registers the WeChat API with APP_ID; payWechat needs mWxApi to send its
        // request.
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        mWxApi.registerApp(APP_ID);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        switch_on.setOnCheckedChangeListener(this);
        srl_refresh.setOnRefreshListener(this);
    }

    /**
     * Handles the back and pay clicks registered in initListener.
     */
    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay:
                // Paying needs a loaded order; without one, a toast asks the user to refresh.
                if (order_info != null) {
                    if (payWay.equals("weixin")) {
                        // WeChat: the server is asked for prepay data for order_id with trade type
                        // "APP", and the answer arrives in payWechat.
                        presenter.payWechat(order_id, is_gold, "APP");
                    } else if (payWay.equals("bank")) {
                        if (presenter != null) {
                            // Bank card: the user's bound cards are fetched first, and
                            // bankCardList then either opens payment or prompts for binding.
                            presenter.userPayBankCardListSize();
                        }
                    } else if (payWay.equals("alipay")) {
                        ToastUtils.show("暂未开通支付宝支付");
                    }
                } else {
                    Toast.makeText(this, "数据获取失败,请刷新获取数据", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取订单详情
     * @param beans
     */
    @Override
    public void orderInfo(OrderInfoBeans beans) {
        // A null response is ignored; otherwise the spinner is stopped whether the code signals
        // success or an error.
        if (beans != null) {
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            // Code 0 means success; any other code only shows the server message.
            if (beans.getCode() == 0) {
                order_id = beans.getData().getOrder_info().getOrder_id();

                OrderInfoBeans.DataBean data = beans.getData();
                pay_list = data.getPay_list();
                order_info = data.getOrder_info();
                endPay = order_info.getTotal_price();
                Log.d("order_infopay", "" + endPay);
                tv_new_report.setText(order_info.getTitle());
                tv_announcement.setText(order_info.getDesc());
                tv_goods_name.setText(order_info.getGoods_name());
                tv_order_date.setText(order_info.getOrder_time());
                tv_goods_num.setText(order_info.getOrder_no());
                tv_goods_price.setText(order_info.getTotal_price());
                tv_gold_num.setText(order_info.getDeduction_text());
                tv_price.setText("￥" + order_info.getTotal_price());
                // The adapter gets this activity as its CallBackPayWay, so choosing a method in
                // the list calls payWay().
                PayItemAdapter adapter = new PayItemAdapter(pay_list, this, this);
                pay_listview.setAdapter(adapter);
                // The gold-deduction row is shown only when is_show_gold is "1"; nothing here
                // hides it again.
                if (order_info.getIs_show_gold().equals("1")) {
                    ll_gold_dedction.setVisibility(View.VISIBLE);
                }

            } else {
                Toast.makeText(this, beans.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void payWechat(PayWechatBean bean) {
        // Saves the trade number, the displayed price and the report id in SPUtils before handing
        // off to WeChat.
        PayWechatBean.DataBean data = bean.getData();
        out_trade_no = data.getOut_trade_no();
        SPUtils.putData("outtrade", data.getOut_trade_no());
        SPUtils.putData("price", tv_price.getText().toString());
        SPUtils.putData("reportId", "" + id);
        // Every PayReq field is copied from the server response; only the timestamp is converted
        // to a string.
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = String.valueOf(data.getTimestamp());
        req.packageValue = data.getPackageX();
        req.sign = data.getSign();
        req.extData = "app data"; // optional
        // sendReq passes the request to WeChat; no result returns here, and it is checked later in
        // onResume.
        mWxApi.sendReq(req);
    }

    @Override
    public void onWXPayResult(WXPayResultBean bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                Intent intent_succeed = new Intent(this, PaySucceedActivity.class);
                Log.d("out_trade_no", "+" + endPay + "+" + id);
                intent_succeed.putExtra("endPay", endPay);
                intent_succeed.putExtra("reportId", id);
                startActivity(intent_succeed);
                finish();
            }
        }
    }

    @Override
    public void bankCardList(UserBindBankCardListBean bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                if (!bean.getData().isEmpty()) {
                    Intent intent = new Intent(this, BankcardPayActivity.class);
                    intent.putExtra("order_id", order_info.getOrder_id());
                    intent.putExtra("is_gold", is_gold);
                    // pay_price is the displayed text, which includes the ￥ sign.
                    intent.putExtra("pay_price", tv_price.getText().toString());
                    intent.putExtra("endPay", endPay);
                    intent.putExtra("reportId", id);
                    startActivity(intent);
                } else {
                    bindingBankcard();
                }

            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to 1, and 0 means a WeChat payment is waiting for its result. It is
        // reset to 1 before the query, so each pending payment is queried once.
        int is_wxpay_complete = (int) SPUtils.getData("wxpay_resp", 1);
        Log.d("wxpay_resp", "+" + is_wxpay_complete);
        if (is_wxpay_complete == 0) {
            SPUtils.putData("wxpay_resp", 1);
            presenter.getWXPayResult(out_trade_no);
            Log.d("out_trade_no", "+" + out_trade_no);
        }
    }

    @Override
    public void bindWeChat(BindWchat wchat) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            is_gold = 1;
            Log.d("order_infopay", "" + endPay);
            endPay = order_info.getPay_money();
            tv_price.setText("￥" + order_info.getPay_money());
            tv_discounts.setText("(" + order_info.getPay_text() + ")");
        } else {
            Log.d("order_infopay", "" + endPay);
            endPay = order_info.getTotal_price();
            is_gold = 0;
            tv_price.setText("￥" + order_info.getTotal_price());
            tv_discounts.setText("");
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off at once instead of waiting for the response.
        srl_refresh.setRefreshing(false);
        if (presenter != null) {
            if (from == -1) {
                presenter.orderInfo(id);
            } else if (from == 2) {
                presenter.orderInfoList(id);
            }
            // Resets the switch so is_gold and the price match the freshly loaded total; the
            // change listener fires only if the switch was on.
            switch_on.setChecked(false);
        }
    }

    @Override
    public void payWay(String payWay) {
        this.payWay = payWay;
    }


    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_order_details;
    }

    /**
     * 提示用户绑定银行卡
     */
    private void bindingBankcard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setCancelable(false)
                .setMessage("您还没有银行卡")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.toString();
                        Intent intent = new Intent(OrderDetailsActivity.this, BindingBankCardActivity.class);
                        startActivity(intent);
                    }
                });
        builder.show();
    }
}
