/*
 * Shows the wallet balance, withdrawal rules and a list of payout methods, and starts withdrawals.
 * Account data is requested through presenter.myWallet on start, on every resume, on
 * pull-to-refresh and after a successful WeChat reply, and comes back to userAccountInfo, which
 * stores it in data. The list adapter reports the chosen method through payWay, and the withdraw
 * button combines data, payWay and isPwd to choose between the password dialog, a bank card check
 * whose reply reaches bankCardList, or DepositActivity. isPwd 0 means no withdrawal password is
 * set; a password entered in the grid is sent by onInputFinish, which sets isPwd to 1 on success.
 */
package com.alleria.yiliaochaoren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.sobot.chat.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.TixianPayItemAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.SetPwdBean;
import com.alleria.yiliaochaoren.bean.UserAccountBean;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.customview.MyListView;
import com.alleria.yiliaochaoren.net.Http;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.MyWalletView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyWalletActivity extends BaseActivity<MyWalletView, Presenter<MyWalletView>> implements MyWalletView,
        SwipeRefreshLayout.OnRefreshListener, TixianPayItemAdapter.CallBackPayWay, GridPasswordView.OnPasswordChangedListener, IWXAPIEventHandler {

    private ImageView iv_back;
    private TextView tv_details, tv_money;
    private Button btn_deposit;
    private SwipeRefreshLayout srl_refresh;
    private TextView tv_deposit_rule;
    private MyListView lv_pay_list;
    /**
     * Last account data received with code 0; null until then, which the withdraw button checks.
     */
    private UserAccountBean.DataBean data;
    private String dataMsg;
    /**
     * Payout method chosen in the list, written by the adapter through the payWay callback.
     */
    private String payWay;
    /**
     * App ID passed both when creating the WeChat API and when registering it.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    /**
     * Withdrawal password state from the starting intent: 0 forces the password dialog before any
     * withdrawal, 1 is set after a password is saved, and 3 is the default when no extra is given.
     */
    private int isPwd;
    /**
     * Handle of the password dialog, dismissed by its close icon or after the password is saved.
     */
    private AlertDialog show;


    @Override
    public Presenter<MyWalletView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_details = (TextView) findViewById(R.id.tv_details);
        tv_money = (TextView) findViewById(R.id.tv_money);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        tv_deposit_rule = (TextView) findViewById(R.id.tv_deposit_rule);
        lv_pay_list = (MyListView) findViewById(R.id.lv_pay_list);
        btn_deposit = (Button) findViewById(R.id.btn_deposit);
    }

    @Override
    public void initData() {
        api = WXAPIFactory.createWXAPI(MyWalletActivity.this, APP_ID);
        // Registers the app with WeChat so the authorization request in bindWx can be sent.
        api.registerApp(APP_ID);

        // MyGoldActivity starts this screen without an isPwd extra, so on that path isPwd is 3 and
        // the password dialog is not forced.
        isPwd = getIntent().getIntExtra("isPwd", 3);

        // Measures the layout once so the refresh spinner can show before the first layout pass;
        // userAccountInfo turns it off.
        srl_refresh.measure(0, 0);
        srl_refresh.setRefreshing(true);
        //获取账户信息
        if (presenter != null) {
            presenter.myWallet();
        }
        // A user without a withdrawal password is asked to set one as soon as the screen opens.
        if (isPwd == 0) {
            showPassWord();
        }
    }

    private void showPassWord() {
        // Builds the password dialog; this activity receives the grid's input, and onInputFinish
        // submits the password once it is complete.
        LayoutInflater from = getLayoutInflater();
        View view = from.inflate(R.layout.input_setpassword_dialog, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        GridPasswordView grid_password = view.findViewById(R.id.password);
        grid_password.setOnPasswordChangedListener(this);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        builder.setView(view);
        show = builder.show();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_details.setOnClickListener(this);
        btn_deposit.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_details:
                startActivity(new Intent(this, WalletDetailsActivity.class));
                break;
            case R.id.btn_deposit:
                if (data != null) {
                    // The server's is_take_out string decides: "0" shows the server message, "1"
                    // continues to the withdrawal, and any other value does nothing.
                    if (Integer.parseInt(data.getIs_take_out()) == 0) {
                        ToastUtils.show(data.getMessage());
                    } else if (Integer.parseInt(data.getIs_take_out()) == 1) {
                        // Bank withdrawals need a password, then a check for bound cards whose
                        // reply arrives in bankCardList.
                        if (payWay.equals("bank")) {
                            //银行卡提现
                            if (isPwd == 0) {
                                showPassWord();
                            } else {
                                if (presenter != null) {
                                    presenter.userBankCardListTixian();
                                }
                            }

                        } else {
                            //支付宝,微信,
                            if (isPwd != 0) {
                                Intent intent = new Intent(this, DepositActivity.class);
                                intent.putExtra("payway", payWay);
                                // The displayed balance text is passed on as the price.
                                intent.putExtra("price", tv_money.getText().toString());
                                intent.putExtra("tips", data.getTips());
                                intent.putExtra("limit", data.getMin_limit());
                                startActivityForResult(intent, 200);
                            } else {
                                showPassWord();
                            }
                        }
                    }

                } else {
                    Toast.makeText(this, "数据获取失败,请刷新", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void userAccountInfo(UserAccountBean userAccountBean) {
        if (userAccountBean != null) {
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            if (userAccountBean.getCode() == 0) {
                data = userAccountBean.getData();
                dataMsg = data.getMessage();
                tv_money.setText(data.getTotal_amount() + "");
                tv_deposit_rule.setText(userAccountBean.getData().getTips());
                //提现方式
                TixianPayItemAdapter payItemAdapter = new TixianPayItemAdapter(data.getPay_list(), this, this);
                lv_pay_list.setAdapter(payItemAdapter);
            } else {
                Toast.makeText(this, userAccountBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void bankCardList(UserBindBankCardListBean userBindBankCardListBean) {
        if (userBindBankCardListBean != null) {
            if (userBindBankCardListBean.getCode() == 0) {
                if (!userBindBankCardListBean.getData().isEmpty()) {
                    Log.d("userBindstBean", "userBindBankCardListBean.getData():" + userBindBankCardListBean.getData());
                    Intent intent = new Intent(this, DepositActivity.class);
                    intent.putExtra("payway", payWay);
                    intent.putExtra("price", tv_money.getText().toString());
                    // data is non-null here because the card request is only sent from the
                    // withdraw branch that checked it.
                    intent.putExtra("tips", data.getTips());
                    intent.putExtra("limit", data.getMin_limit());
                    // Started without a result, so this screen stays open behind the withdrawal.
                    startActivity(intent);
                } else {
                    bindingBankcard();
                }
            } else {
                Toast.makeText(this, userBindBankCardListBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, then the account data is requested again.
        srl_refresh.setRefreshing(false);
        if (presenter != null) {
            presenter.myWallet();
        }
    }

    @Override
    public void payWay(String payWay) {
        this.payWay = payWay;
    }

    @Override
    public void bindWx(int wx) {
        // Sends a WeChat authorization request tagged with the state bindwx when the WeChat app is
        // installed; otherwise shows a toast.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "bindwx";
            api.sendReq(req);
        } else {
            ToastUtils.show("您还未安装微信客户端");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests fresh account data each time the screen returns to the foreground.
        presenter.myWallet();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the DepositActivity started with code 200 closes this screen.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void bindingBankcard() {
        // Non-cancelable prompt shown when no bank card is bound; its positive button opens
        // BindingBankCardActivity.
        new AlertDialog.Builder(this).setTitle("温馨提示").setCancelable(false).setMessage("您还没有银行卡").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.toString();
                Intent intent = new Intent(MyWalletActivity.this, BindingBankCardActivity.class);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        //用来设置提现密码
        Http.getHttpService().setPwd(psw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetPwdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SetPwdBean setPwdBean) {
                        if (setPwdBean != null) {
                            if (setPwdBean.getCode() == 0) {
                                ToastUtil.showToast(MyWalletActivity.this, setPwdBean.getMessage());
                                // The next withdraw tap skips the password dialog.
                                isPwd = 1;//设置完密码，就可以提现了
                                show.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("onErrorooo", e.getMessage() + "");
                        OnError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A successful WeChat reply reloads the wallet so the payout list reflects the binding.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            //调用获取用户钱包信息
            presenter.myWallet();
        }
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_m_ywallet;
    }
}
