/*
 * Pays an order by bank card: the card chosen from the user's bound cards supplies the holder
 * details, a verification code is requested for that card, and the entered code confirms the
 * payment. Order id, gold flag, displayed price, amount and report id arrive as intent extras.
 * Presenter results come back through bankCardList, sendCode and payResult, and picks in the card
 * dialog come back through choice; both write the same selected-card fields that the code request
 * reads. Returning from the binding screen with RESULT_OK reloads the cards, and leaving the
 * screen asks for confirmation first.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.BankcardAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.PayTargetBean;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.bean.UserPaymentCodeBean;
import com.alleria.yiliaochaoren.customview.CustomDialog;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.CountDown;
import com.alleria.yiliaochaoren.view.BankCardPayView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankcardPayActivity extends BaseActivity<BankCardPayView,Presenter<BankCardPayView>> implements BankCardPayView,BankcardAdapter.OnMonitor {
    private ImageView back;
    private TextView title;
    private TextView tv_pay_price;
    private RelativeLayout rl_choice_bankcard;
    private TextView tv_pay_bank;
    private EditText et_name;
    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_send_sms;
    private Button btn_pay;
    /**
     * Recreated each time the card picker opens; the add-card and close clicks dismiss whichever
     * instance is current, and those views exist only inside the dialog.
     */
    private CustomDialog customDialog;

    //接收部分参数
    private int order_id;
    private int is_gold;
    private String pay_price;
    //其他参数
    private int index;
    private int bank_id;
    private String card_name;
    private String card_idno;
    private String card_phone;
    /**
     * Null until the first successful list load; the picker and send-code clicks use it as their
     * readiness check.
     */
    private List<UserBindBankCardListBean.DataBean> bankcardlist;
    private String money;
    private int report_id;
    private CountDown countDown;

    @Override
    public Presenter<BankCardPayView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_bankcard_pay;
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        rl_choice_bankcard = findViewById(R.id.rl_choice_bankcard);
        tv_pay_bank = findViewById(R.id.tv_pay_bank);
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        tv_send_sms = findViewById(R.id.tv_send_sms);
        btn_pay = findViewById(R.id.btn_pay);
    }


    @Override
    public void initData() {

        if (presenter !=null){
            presenter.userPayBankCardList();
        }


        title.setText("支付");

        Intent intent = getIntent();
        // Missing int extras fall back to -1, so a missing order id is sent as the string "-1".
        order_id = intent.getIntExtra("order_id",-1);
        is_gold = intent.getIntExtra("is_gold",-1);
        pay_price = intent.getStringExtra("pay_price");
        // money and report_id are not used on this screen; they are only forwarded to the success
        // screen in payResult.
        money = intent.getStringExtra("endPay");
        report_id = intent.getIntExtra("reportId",-1);
        tv_pay_price.setText(pay_price);

    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        rl_choice_bankcard.setOnClickListener(this);
        tv_send_sms.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // The toolbar back button goes through the same confirmation as the system back
                // key.
                showHint();
                break;
            case R.id.rl_choice_bankcard:
                if (bankcardlist !=null){
                    showBankcardList(bankcardlist);
                }else {
                    Toast.makeText(this,"数据获取失败，请关闭重新进入",Toast.LENGTH_SHORT).show();
                }
                break;
            // This id and iv_close_pay belong to views inside the card picker dialog, which
            // register this activity as their click listener in showBankcardList.
            case R.id.ll_add_bankcard:
                customDialog.dismiss();
                Intent intent = new Intent(BankcardPayActivity.this,BindingBankCardActivity.class);
                // Uses request code 200, the value onActivityResult checks before reloading the
                // card list.
                startActivityForResult(intent,200);
                break;
            case R.id.iv_close_pay:
                customDialog.dismiss();
                break;
            case R.id.tv_send_sms:
                if (bankcardlist !=null){
                    if (presenter !=null){
                        Map<String,String> map = new HashMap<>();
                        // Numeric fields become strings by concatenation. The card fields come
                        // from the last bankCardList load or choice call.
                        map.put("order_id",order_id+"");
                        map.put("bank_id",bank_id+"");
                        map.put("card_name",card_name);
                        map.put("card_idno",card_idno);
                        map.put("card_phone",card_phone);
                        map.put("is_gold", is_gold +"");
                        presenter.cjsendCode(map);
                    }
                }else {
                    Toast.makeText(this,"数据获取失败，请关闭重新进入",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_pay:
                // Only the order, the trimmed code and the gold flag are sent here; the card
                // details are sent only with the code request.
                if (!TextUtils.isEmpty(et_code.getText().toString().trim())){
                    if (presenter !=null){
                        Map<String,String> map = new HashMap<>();
                        map.put("order_id",order_id+"");
                        map.put("trade_code",et_code.getText().toString().trim()+"");
                        map.put("is_gold", is_gold +"");
                        presenter.cjpayment(map);
                    }
                }else {
                    ToastUtils.show("请输入验证码");
                }
                break;
            default:
                break;
        }
    }

    //获取银行卡列表数据
    @Override
    public void bankCardList(UserBindBankCardListBean result) {
        if (result !=null){
            if (result.getCode() ==0){
                // Each successful load, including the reload after binding a card, moves the
                // selection back to the first card.
                index = 0;
                bankcardlist = result.getData();
                // With no card bound the fields stay empty and the picker offers to add one. A
                // bank_code shorter than 4 characters makes substring throw; the label shows the
                // last 4 digits, e.g. "…1234" gives "Bank (1234)".
                if (bankcardlist.isEmpty()){
                    return;
                }
                UserBindBankCardListBean.DataBean bean = bankcardlist.get(index);
                tv_pay_bank.setText(bean.getBank_name()+" ("+bean.getBank_code().substring(bean.getBank_code().length()-4)+")");
                et_name.setText(bean.getTrue_name());
                et_mobile.setText(bean.getMobile());
                bank_id = bean.getBank_card_id();
                card_name = bean.getTrue_name();
                card_idno = bean.getId_number();
                card_phone = bean.getMobile();
            }else {
                Toast.makeText(this,result.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    //显示银行卡列表
    private void showBankcardList(List<UserBindBankCardListBean.DataBean> data) {
        // The views are inflated again on each call, so the footer is added to a new list each
        // time and is never stacked twice.
        View footerView = getLayoutInflater().inflate(R.layout.pay_bankcard_footer_item,null);
        LinearLayout ll_add_bankcard = footerView.findViewById(R.id.ll_add_bankcard);
        ll_add_bankcard.setOnClickListener(this);

        View view = getLayoutInflater().inflate(R.layout.pay_bankcard_list,null);
        ImageView iv_close_pay = view.findViewById(R.id.iv_close_pay);
        ListView lv_pay_bankcard_list = view.findViewById(R.id.lv_pay_bankcard_list);
        iv_close_pay.setOnClickListener(this);

        lv_pay_bankcard_list.addFooterView(footerView);

        // The activity is passed as the adapter's OnMonitor, which receives selections through
        // choice; index tells the adapter which card is current.
        BankcardAdapter adapter = new BankcardAdapter(this,data,this,index);
        lv_pay_bankcard_list.setAdapter(adapter);

        customDialog = new CustomDialog(this,R.style.Dialog,getWindowManager(),0.0f);
        // Not cancelable, so closing is left to the click handlers that call dismiss.
        customDialog.setCancelable(false);
        customDialog.setContentView(view);
        customDialog.show();
    }

    //选择银行卡操作加载界面数据
    @Override
    public void choice(UserBindBankCardListBean.DataBean bean,int position) {
        // Keeping the position makes the next picker open on this card. The label takes the last
        // four characters of bank_code, as in bankCardList.
        index = position;
        tv_pay_bank.setText(bean.getBank_name()+" ("+bean.getBank_code().substring(bean.getBank_code().length()-4)+")");
        et_name.setText(bean.getTrue_name());
        et_mobile.setText(bean.getMobile());
        bank_id = bean.getBank_card_id();
        card_name = bean.getTrue_name();
        card_idno = bean.getId_number();
        card_phone = bean.getMobile();
    }

    //页面返回刷新银行卡列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the binding screen reloads the cards, and that reload
        // resets the selection to the first card.
        if (requestCode == 200 && resultCode == RESULT_OK){
            if (presenter !=null){
                presenter.userPayBankCardList();
            }
        }
    }

    //发送验证码
    @Override
    public void sendCode(UserPaymentCodeBean result) {
        if (result !=null){
            if (result.getCode() ==0){
                // After each successful code request, a 60000 ms countdown with 1000 ms ticks is
                // bound to the send button.
                countDown = new CountDown(60*1000,1000,tv_send_sms);
                countDown.start();
            }else {
                Toast.makeText(this,result.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    //支付成功或失败接口
    @Override
    public void payResult(PayTargetBean result) {
        if (result !=null){
            if (result.getCode() ==0){
                // The success screen receives the forwarded endPay and reportId extras; this
                // activity stays on the back stack because it is not finished.
                Intent intent = new Intent(BankcardPayActivity.this,PaySucceedActivity.class);
                intent.putExtra("endPay",money);
                intent.putExtra("reportId",report_id);
                startActivity(intent);
            }else {
                Toast.makeText(this,result.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showHint() {
        // The negative button closes the dialog and finishes the activity, while the positive
        // button only closes the dialog. setCancelable(false) stops a tap outside from dismissing
        // it without a choice.
        new AlertDialog.Builder(this).setTitle("温馨提示").setCancelable(false).setMessage("您有待支付订单确定关闭吗?").setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the confirmation dialog, so the back key never finishes
        // the screen directly.
        showHint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the countdown stops updating the send button after the screen is destroyed.
        if (countDown !=null){
            countDown.cancel();
            countDown =null;
        }
    }
}
