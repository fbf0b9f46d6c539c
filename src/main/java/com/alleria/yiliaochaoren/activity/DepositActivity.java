/*
 * Runs a withdrawal to either the WeChat wallet or a bound bank card, chosen by the "payway"
 * extra, against the available amount, minimum and tip text passed in by the caller. For the bank
 * path, the presenter loads the bound cards into bankCardList, which selects the first one; choice
 * switches the card, and adding a card reloads the list. The confirm button checks the amount and
 * opens a six-cell password dialog. onInputFinish sends the request through the presenter, and
 * applyTixian routes the reply to a success screen, a set-password prompt or a toast.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.BankcardAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.bean.UserWithdrawalCashBean;
import com.alleria.yiliaochaoren.customview.CustomDialog;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.DepositView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现
 */
public class DepositActivity extends BaseActivity<DepositView, Presenter<DepositView>> implements GridPasswordView.OnPasswordChangedListener, DepositView,
        BankcardAdapter.OnMonitor {

    private ImageView back;
    private TextView title;
    private ImageView iv_skip;
    private TextView tv_tixian_way;
    private EditText et_price;
    private TextView tv_price;
    private TextView tv_all_price;
    private Button btn_sure;
    private RelativeLayout rl_choice_bankcard;
    private String price;

    private ImageView iv_close;
    private TextView tv_price_pay;
    private GridPasswordView password;

    private String payway;
    private AlertDialog alertDialog;
    private List<UserBindBankCardListBean.DataBean> bankcardlist;
    /**
     * Card id sent with a bank withdrawal; set by bankCardList or choice, and still 0 until a card
     * is chosen.
     */
    private int bank_id;
    /**
     * Position of the selected card in bankcardlist, handed to the picker so it can mark the
     * current choice.
     */
    private int index;
    private CustomDialog customDialog;
    /**
     * Minimum amount as text; it is parsed as an int, so it must hold a whole number or the
     * confirm check throws.
     */
    private String limit;
    /**
     * Tip text from the caller, shown as the toast when the amount is below limit.
     */
    private String msg;
    private TextView tv_forgetpwd;

    @Override
    public Presenter<DepositView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_deposit;
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        iv_skip = findViewById(R.id.iv_skip);
        tv_tixian_way = findViewById(R.id.tv_tixian_way);
        et_price = findViewById(R.id.et_price);
        tv_price = findViewById(R.id.tv_price);
        tv_all_price = findViewById(R.id.tv_all_price);
        btn_sure = findViewById(R.id.btn_sure);
        rl_choice_bankcard = findViewById(R.id.rl_choice_bankcard);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        payway = intent.getStringExtra("payway");
        price = intent.getStringExtra("price");
        msg = intent.getStringExtra("tips");
        limit = intent.getStringExtra("limit");
        tv_price.setText(price);
        Log.d("showmsg", "" + msg);
        // Only "weixin" and "bank" change the screen; the bank path also makes the card row
        // clickable and starts the card-list load that later calls bankCardList.
        if (payway.equals("weixin")) {
            title.setText("微信提现");
            tv_tixian_way.setText("微信钱包");
            iv_skip.setVisibility(View.GONE);
        } else if (payway.equals("bank")) {
            rl_choice_bankcard.setOnClickListener(this);
            title.setText("银行卡提现");
            if (presenter != null) {
                presenter.userBankDeposit();
            }
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        et_price.addTextChangedListener(this);
        tv_all_price.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_sure:
                if (payway.equals("weixin")) {
                    if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
                        ToastUtils.show("请输入提现金额");
                        return;
                    }
                    // The amount is checked against the text of tv_price, i.e. the "price" extra.
                    // With price "100.50" and limit "10": 120 is over the maximum, 5 shows the
                    // tip, and 50 opens the password dialog.
                    double current = Double.parseDouble(et_price.getText().toString());
                    double max = Double.parseDouble(tv_price.getText().toString());
                    if (current > max) {
                        ToastUtils.show("提现金额不能超过可提现额度");
                        return;
                    }
                    if (current < Integer.parseInt(limit)) {
                        ToastUtils.show("" + msg);
                        return;
                    }
                    showPassWord();
                } else if (payway.equals("bank")) {
                    // A null list means the card request has not answered yet or failed; an empty
                    // list still passes, so bank_id may be 0 here.
                    if (bankcardlist != null) {
                        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
                            ToastUtils.show("请输入提现金额");
                            return;
                        }
                        double current = Double.parseDouble(et_price.getText().toString());
                        double max = Double.parseDouble(tv_price.getText().toString());
                        if (current > max) {
                            ToastUtils.show("提现金额不能超过可提现额度");
                            return;
                        }
                        if (current < Integer.parseInt(limit)) {
                            ToastUtils.show("" + msg);
                            return;
                        }
                        showPassWord();
                    } else {
                        Toast.makeText(DepositActivity.this, "银行卡数据获取失败，请关闭重新进入", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_all_price:
                et_price.setText(tv_price.getText().toString());
                // Puts the cursor after the copied amount so further typing appends.
                et_price.setSelection(et_price.getText().toString().length());
                break;
            case R.id.iv_close:
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                break;
            case R.id.iv_close_pay:
                // This id and ll_add_bankcard are registered only inside showBankcardList, which
                // always creates customDialog first, so it is set whenever these clicks arrive.
                customDialog.dismiss();
                break;
            case R.id.tv_forgetpwd:
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
            case R.id.rl_choice_bankcard:
                if (bankcardlist != null) {
                    showBankcardList(bankcardlist);
                } else {
                    Toast.makeText(this, "数据获取失败，请关闭重新进入", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_add_bankcard:
                customDialog.dismiss();
                Intent intent = new Intent(this, BindingBankCardActivity.class);
                // Request code 200 is matched in onActivityResult to reload the cards after a new
                // one is bound.
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        //删除“.”后面超过2位后的数据
        if (s.toString().contains(".")) {
            // Counts the characters after the dot: in "12.345" the dot is at 2, so 6 - 1 - 2 = 3
            // places, and the text is cut to index 2 + 3 = 5.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                et_price.setText(s);
                et_price.setSelection(s.length());
            }
        }
        //如果"."在起始位置,则起始位置自动补0
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            et_price.setText(s);
            et_price.setSelection(2);
        }

        //如果起始位置为0,且第二位跟的不是".",则无法后续输入
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                et_price.setText(s.subSequence(0, 1));
                et_price.setSelection(1);
                return;
            }
        }
    }

    /**
     * Builds a new password dialog on each call and keeps it in alertDialog so the close icon and
     * onInputFinish can dismiss it. The shown amount is read from the input at this moment.
     */
    private void showPassWord() {
        View view = getLayoutInflater().inflate(R.layout.input_password_dialog, null);
        iv_close = view.findViewById(R.id.iv_close);
        tv_price_pay = view.findViewById(R.id.tv_price);
        password = view.findViewById(R.id.password);
        tv_forgetpwd = view.findViewById(R.id.tv_forgetpwd);
        tv_price_pay.setText("¥" + et_price.getText().toString());
        password.setOnPasswordChangedListener(this);
        iv_close.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        builder.setView(view);
        alertDialog = builder.show();
    }

    @Override
    public void onInputFinish(String psw) {
        // Runs once the password cells are full. The amount is read again from the input, so the
        // request carries whatever the field holds now.
        alertDialog.dismiss();
        Map<String, String> infomap = new HashMap<>();
        infomap.put("type", payway);
        infomap.put("money", et_price.getText().toString().trim());
        infomap.put("pay_pass", psw);
        if (payway.equals("bank")) {
            // Only the bank path adds bank_id; the WeChat request carries just type, money and
            // pay_pass.
            infomap.put("bank_id", bank_id + "");
        }
        if (presenter != null) {
            presenter.applyTixian(infomap);
        }
    }

    @Override
    public void bankCardList(UserBindBankCardListBean userBindBankCardListBean) {
        if (userBindBankCardListBean != null) {
            if (userBindBankCardListBean.getCode() == 0) {
                // Each successful load selects the first card again, including the reload after a
                // card is bound.
                index = 0;
                bankcardlist = userBindBankCardListBean.getData();
                // With no card bound nothing is chosen, and the picker offers to add one.
                if (bankcardlist.isEmpty()) {
                    return;
                }
                UserBindBankCardListBean.DataBean dataBean = bankcardlist.get(index);
                // Shows the bank name and the last four characters of the card number, e.g. code
                // "6222001234567890" gives "(7890)". The code needs at least four characters, or
                // substring throws.
                tv_tixian_way.setText(dataBean.getBank_name() + " (" + dataBean.getBank_code().substring(dataBean.getBank_code().length() - 4, dataBean.getBank_code().length()) + ")");
                bank_id = dataBean.getBank_card_id();
            } else {
                Toast.makeText(DepositActivity.this, userBindBankCardListBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showBankcardList(List<UserBindBankCardListBean.DataBean> bankcardlist) {
        // The footer row lets the user add a card; it is the only item in the picker when no card
        // is bound.
        View view = getLayoutInflater().inflate(R.layout.pay_bankcard_footer_item, null);
        LinearLayout ll_add_bankcard = view.findViewById(R.id.ll_add_bankcard);
        ll_add_bankcard.setOnClickListener(this);

        View v = getLayoutInflater().inflate(R.layout.pay_bankcard_list, null);
        ImageView iv_close = v.findViewById(R.id.iv_close_pay);
        ListView lv_pay_bankcard_list = v.findViewById(R.id.lv_pay_bankcard_list);
        iv_close.setOnClickListener(this);
        lv_pay_bankcard_list.addFooterView(view);
        BankcardAdapter bankcardAdapter = new BankcardAdapter(this, bankcardlist, this, index);
        lv_pay_bankcard_list.setAdapter(bankcardAdapter);
        // A new dialog and adapter are created on each opening. Cancel is off, so back and outside
        // touches do not close it; the close icon or the add-card row dismiss it.
        customDialog = new CustomDialog(DepositActivity.this, R.style.Dialog, getWindowManager(), 0);
        customDialog.setCancelable(false);
        customDialog.setContentView(v);
        customDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (presenter != null) {
                presenter.userBankDeposit();
            }
        }
    }

    @Override
    public void choice(UserBindBankCardListBean.DataBean dataBean, int position) {
        index = position;
        tv_tixian_way.setText(dataBean.getBank_name() + " (" + dataBean.getBank_code().substring(dataBean.getBank_code().length() - 4, dataBean.getBank_code().length()) + ")");
        bank_id = dataBean.getBank_card_id();
    }

    @Override
    public void applyTixian(UserWithdrawalCashBean userWithdrawalCashBean) {
        if (userWithdrawalCashBean != null) {
            // Code 0 opens the success screen with the message, amount and way label, returns
            // RESULT_OK to the caller and closes this screen. Code 20005 asks the user to set a
            // trade password.
            if (userWithdrawalCashBean.getCode() == 0) {
                Intent intent = new Intent(this, ApplySucceedActivity.class);
                intent.putExtra("tv_succeed_text", userWithdrawalCashBean.getMessage());
                intent.putExtra("price", et_price.getText().toString());
                intent.putExtra("way", tv_tixian_way.getText().toString());
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            } else if (userWithdrawalCashBean.getCode() == 20005) {
                setPwd();
            } else {
                ToastUtils.show(userWithdrawalCashBean.getMessage());
            }
        }
    }

    private void setPwd() {
        // Uses the platform AlertDialog with cancel off, so the user must choose one of the two
        // buttons.
        new android.app.AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setCancelable(false)
                .setMessage("你还没有设置交易密码")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.toString();
                        Intent intent = new Intent(DepositActivity.this, SetPwdActivity.class);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    public void onTextChanged(String psw) {
    }
}
