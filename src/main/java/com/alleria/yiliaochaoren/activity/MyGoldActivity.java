/*
 * Shows the user's gold balance and gold history, and runs the exchange of gold into wallet money.
 * The balance and list are requested from the presenter on every resume and on pull-to-refresh,
 * and the presenter's replies come back through goldList, goldIntroduce and goldExchange. An
 * exchange flows from the button's confirmation dialog to presenter.goldexChange, then to
 * goldExchange, which opens a result dialog offering to go to MyWalletActivity. otherViewClick
 * handles, by id, the views that register this activity as click listener, including buttons
 * inside the two dialogs, whose handles are kept in the builder and exchangeAlert fields.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.MyGoldListAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.GoldExchangeBean;
import com.alleria.yiliaochaoren.bean.GoldIntroDuce;
import com.alleria.yiliaochaoren.bean.GoldListBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.MyGoldSView;

/**
 * 我的金币
 */
public class MyGoldActivity extends BaseActivity<MyGoldSView, Presenter<MyGoldSView>> implements MyGoldSView, SwipeRefreshLayout.OnRefreshListener {

    private ImageView iv_back;
    private TextView tv_conversion_explain;
    private TextView tv_gold_type, tv_gold_num, tv_gold_type_duihuan;
    /**
     * btn_ok comes from the explanation dialog's layout, not the activity layout, so it is null
     * until showExplain runs.
     */
    private Button btn_duihuan, btn_ok;
    private RecyclerView lv_gold_list;
    private SwipeRefreshLayout srl_refresh;
    private ImageView iv_kongbai;
    /**
     * Holds the result dialog opened by goldExchanges; the iv_close_pop and btn_sure cases dismiss
     * it, and those views exist only inside it, so it is always set when they are clicked.
     */
    private AlertDialog exchangeAlert;
    /**
     * Holds the explanation dialog opened by showExplain; the btn_ok case dismisses it.
     */
    private AlertDialog builder;


    /**
     * Returns a new presenter for this view; every use of presenter below is null-checked except
     * inside the confirmation dialog, which is only built after such a check.
     */
    @Override
    public Presenter<MyGoldSView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_conversion_explain = (TextView) findViewById(R.id.tv_conversion_explain);
        tv_gold_type = (TextView) findViewById(R.id.tv_gold_type);
        tv_gold_num = (TextView) findViewById(R.id.tv_gold_num);
        btn_duihuan = (Button) findViewById(R.id.btn_duihuan);
        lv_gold_list = (RecyclerView) findViewById(R.id.lv_gold_list);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        iv_kongbai = (ImageView) findViewById(R.id.iv_kongbai);
    }

    @Override
    public void initData() {
        // Measures the layout once so the refresh spinner turned on next can show before the first
        // layout pass; goldList turns it off when a reply arrives.
        srl_refresh.measure(0, 0);
        srl_refresh.setRefreshing(true);
    }

    @Override
    protected void onResume() {
        // Requests the balance and list each time the screen comes to the foreground, which also
        // covers the first load since initData sends no request.
        super.onResume();
        if (presenter != null) {
            presenter.goldList();
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_conversion_explain.setOnClickListener(this);
        btn_duihuan.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_conversion_explain:
                if (presenter != null) {
                    presenter.goldIntroDuce();
                }
                break;
            case R.id.btn_duihuan:
                // The exchange is gated on the balance text that goldList writes: empty text
                // (nothing loaded yet) does nothing, "0" shows a toast, and a value such as "35"
                // opens the confirmation dialog.
                if (!TextUtils.isEmpty(tv_gold_num.getText().toString())) {
                    if (Integer.parseInt(tv_gold_num.getText().toString()) > 0) {
                        if (presenter != null) {

                            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
                            dialog.setTitle("提示");
                            dialog.setMessage("您确定要兑换吗?");
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The server's reply to this request arrives in goldExchange.
                                    presenter.goldexChange();
                                }
                            });
                            dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        ToastUtils.show("兑换金币数不能小于0");
                    }
                }


                break;
            case R.id.btn_ok:
                // Closes the explanation dialog only when it is still on screen.
                if (builder.isShowing())
                    builder.dismiss();
                break;

            case R.id.iv_close_pop:
                exchangeAlert.dismiss();
                // Reloads after the result dialog is closed, so the balance shown reflects the
                // exchange.
                if (presenter != null)
                    presenter.goldList();
                break;

            case R.id.btn_sure:
                exchangeAlert.dismiss();
                Intent intent = new Intent(MyGoldActivity.this, MyWalletActivity.class);
                startActivity(intent);
                // This screen is finished after opening the wallet, so going back from the wallet
                // does not return here.
                finish();
                break;
        }
    }

    public void showAlert() {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("您确定要兑换吗?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPUtils.putData("isLogin", false);
                finish();
            }
        });

        dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    @Override
    public void goldList(GoldListBean bean) {
        if (bean != null) {


            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            if (bean.getCode() == 0) {
                // Concatenation turns the total into text; the exchange button later parses this
                // same text as the balance.
                tv_gold_num.setText(bean.getData().getTotal_gold() + "");
                // A non-empty list hides the placeholder image iv_kongbai and shows the list; an
                // empty one does the reverse.
                if (bean.getData().getItems().getData().size() > 0) {
                    lv_gold_list.setVisibility(View.VISIBLE);
                    iv_kongbai.setVisibility(View.GONE);
                    //列表数据
                    MyGoldListAdapter myGoldListAdapter = new MyGoldListAdapter(bean.getData().getItems().getData(), this);
                    // A new layout manager and adapter are set on every reload, replacing the
                    // previous list contents.
                    lv_gold_list.setLayoutManager(new LinearLayoutManager(this));
                    lv_gold_list.setAdapter(myGoldListAdapter);
                } else {
                    lv_gold_list.setVisibility(View.GONE);
                    iv_kongbai.setVisibility(View.VISIBLE);
                    //显示本页面没有数据

                }
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void goldIntroduce(GoldIntroDuce goldIntroDuce) {
        if (goldIntroDuce != null) {
            if (goldIntroDuce.getCode() == 0) {
                showExplain(goldIntroDuce.getData().getTitle(), goldIntroDuce.getData().getContent());
            } else {
                Toast.makeText(this, goldIntroDuce.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void goldExchange(GoldExchangeBean goldExchangeBean) {

        if (goldExchangeBean != null) {
            if (goldExchangeBean.getCode() == 0) {
                goldExchanges(goldExchangeBean.getData());
            } else {
                ToastUtils.show(goldExchangeBean.getMessage());
            }
        }
    }

    private void showExplain(String title, String content) {
        // Builds a non-cancelable explanation dialog, so btn_ok, handled in otherViewClick, is its
        // only way to close.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.exchange_explain, null);
        TextView tv_title = layout.findViewById(R.id.tv_title);
        TextViewDrawable tv_content = layout.findViewById(R.id.tv_content1);
        // Lets long explanation text scroll inside the text view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Turns each two-character backslash-n sequence from the server into a real line break and
        // adds one trailing break; for example, text with one such sequence between two sentences
        // shows them on two lines.
        tv_content.setText(content.replace("\\n", "\n") + "\n");
        tv_title.setText(title);
        btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        // Routes the dialog's button back into otherViewClick under the btn_ok case.
        btn_ok.setOnClickListener(MyGoldActivity.this);
        builder = new AlertDialog.Builder(this, R.style.Dialog)
                .setCancelable(false)
                .setView(layout)
                .show();
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the reply arrives.
        srl_refresh.setRefreshing(false);
        if (presenter != null)
            presenter.goldList();
    }

    private void goldExchanges(GoldExchangeBean.DataBean dataBean) {
        // Fills the non-cancelable result dialog with the exchange content, amount and tip; its
        // close icon and its button both go through otherViewClick, which either reloads the list
        // or opens the wallet.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.exchange_aerlert, null);
        TextView tv_title = layout.findViewById(R.id.tv_title);
        TextView tv_price = layout.findViewById(R.id.tv_price);

        TextView tv_duihuan_guize = layout.findViewById(R.id.tv_duihuan_guize);
        ImageView iv_close_pop = layout.findViewById(R.id.iv_close_pop);
        Button btn_sure = layout.findViewById(R.id.btn_sure);
        // The button is labelled as going to withdraw, matching the btn_sure case that opens
        // MyWalletActivity.
        btn_sure.setText("去提现");

        tv_title.setText(dataBean.getContent());
        // The amount is shown with the yuan suffix, for example 5 becomes "5元".
        tv_price.setText(dataBean.getAmount() + "元");
        tv_duihuan_guize.setText(dataBean.getTip());

        iv_close_pop.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        exchangeAlert = new AlertDialog.Builder(this, R.style.Dialog)
                .setCancelable(false)
                .setView(layout)
                .show();
    }


    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_gold;
    }
}
