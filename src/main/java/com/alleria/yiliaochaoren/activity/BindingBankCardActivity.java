/*
 * Collects a cardholder's name, ID number, card number and mobile, and submits them to bind a bank
 * card. While the card number is typed, each non-blank change asks the presenter to identify the
 * card, and cardInfo shows the bank's logo and name or clears them. Submitting sends all four
 * trimmed fields through bindingCard. On success the screen finishes with RESULT_OK, which the
 * card list and payment screens use to reload their cards.
 */
package com.alleria.yiliaochaoren.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.BankCardInfoBean;
import com.alleria.yiliaochaoren.bean.UserBindCardBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.BindingView;

import java.util.HashMap;
import java.util.Map;

public class BindingBankCardActivity extends BaseActivity<BindingView,Presenter<BindingView>> implements BindingView {
    private ImageView iv_back;
    private EditText et_card_user_name;
    private EditText et_user_no;
    private EditText et_user_bankcard_num;
    private EditText et_user_mobile;
    private ImageView iv_card_img;
    private TextView tv_card_info;
    private Button btn_bingding;
    @Override
    public Presenter<BindingView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_binding_bank_card;
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_card_user_name = findViewById(R.id.et_card_user_name);
        et_user_no = findViewById(R.id.et_user_no);
        et_user_bankcard_num = findViewById(R.id.et_user_bankcard_num);
        et_user_mobile = findViewById(R.id.et_user_mobile);
        tv_card_info = findViewById(R.id.tv_card_info);
        iv_card_img = findViewById(R.id.iv_card_img);
        btn_bingding = findViewById(R.id.btn_bingding);
    }

    /**
     * Nothing is loaded up front; all data comes from user input and the card lookup.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        btn_bingding.setOnClickListener(this);
        // The activity itself is the text watcher, so edits to the card number reach onTextChanged
        // below; no other field is watched.
        et_user_bankcard_num.addTextChangedListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()){
            case R.id.btn_bingding:
                // The emptiness checks use the trimmed text, as the request sends it.
                if (!TextUtils.isEmpty(et_card_user_name.getText().toString().trim())&&!TextUtils.isEmpty(et_user_bankcard_num.getText().toString().trim())&&!TextUtils.isEmpty(et_user_mobile.getText().toString().trim())&&!TextUtils.isEmpty(et_user_no.getText().toString().trim())){
                    // With a null presenter the click does nothing and no message is shown.
                    if (presenter !=null){
                        Map<String,String> map = new HashMap<>();
                        map.put("true_name",et_card_user_name.getText().toString().trim());
                        map.put("id_number",et_user_no.getText().toString().trim());
                        map.put("card_no",et_user_bankcard_num.getText().toString().trim());
                        map.put("mobile",et_user_mobile.getText().toString().trim());
                        presenter.bindingCard(map);
                    }
                }else {
                    ToastUtils.show("请将上述信息正确填写");
                }
                break;
            case R.id.iv_back:
                // Back closes without a result, so callers do not reload.
                finish();
                break;
                default:
                    break;
        }
    }

    //输入银行卡卡号发起请求判断银行卡信息
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Every edit that leaves non-blank text triggers a new lookup, so typing a 16-digit number
        // one key at a time sends 16 requests. Clearing the field sends none and leaves the last
        // result shown.
        if (!TextUtils.isEmpty(et_user_bankcard_num.getText().toString().trim())){
            if (presenter !=null){
                presenter.cardInfo(et_user_bankcard_num.getText().toString().trim());
            }
        }
    }


    //根据银行卡号获取银行卡信息
    @Override
    public void cardInfo(BankCardInfoBean result) {
        if (result !=null){
            if (result.getCode() ==0){
                // The bank logo and name are updated on success and cleared after a failed lookup.
                Glide.with(this).load(result.getData().getBank_img()).into(iv_card_img);
                tv_card_info.setText(result.getData().getBank_name());
            }else {
                Glide.clear(iv_card_img);
                tv_card_info.setText("");
            }
        }
    }

    //用户绑定银行卡
    @Override
    public void bindingCard(UserBindCardBean result) {
        if (result !=null){
            if (result.getCode() ==0){
                ToastUtils.show(result.getMessage());
                // RESULT_OK is set before finish so the caller's onActivityResult, which checks
                // for it, reloads its card list.
                setResult(RESULT_OK);
                finish();
            }else {
                // On failure the screen stays open with the entered values, so the user can
                // correct them and submit again.
                ToastUtils.show(result.getMessage());
            }
        }
    }
}
