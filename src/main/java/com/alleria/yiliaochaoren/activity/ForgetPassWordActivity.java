/*
 * Resets the user's payment password in two server steps: tv_send_code asks the presenter to send
 * a verification code to the typed 11-digit mobile, and btn_to_reset sends the new 6-digit
 * password with that code. Replies come back through OnSucceedCode and OnSucceedReset, where a
 * code of 0 means success. A successful send starts a countdown on tv_send_code, kept in
 * countDown, which onDestroy cancels. When the stored login flag is set and a phone is stored,
 * initData fills the mobile field and stops it taking touch focus.
 */
package com.alleria.yiliaochaoren.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.ResetPasswordBean;
import com.alleria.yiliaochaoren.bean.SendCodeBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.CountDown;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.ForgetPasswordView;

public class ForgetPassWordActivity extends BaseActivity<ForgetPasswordView, Presenter<ForgetPasswordView>> implements ForgetPasswordView {

    private ImageView back;
    private TextView title;
    private Button btn_to_reset;
    private EditText et_mobile;
    private EditText et_new_password;
    private EditText et_sure_password;
    private EditText et_code;
    private TextView tv_send_code;
    /**
     * Created only after a code is sent successfully, so it stays null until then; each later
     * success assigns a new countdown.
     */
    private CountDown countDown;

    @Override
    public Presenter<ForgetPasswordView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_sure_password = (EditText) findViewById(R.id.et_sure_password);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        btn_to_reset = (Button) findViewById(R.id.btn_to_reset);
    }

    @Override
    public void initData() {
        title.setText("重置交易密码");

        btn_to_reset.setOnClickListener(this);

        // SPUtils returns Object, so the stored values are cast; with the defaults false and empty
        // string the mobile field keeps its layout settings.
        boolean isLogin = (boolean) SPUtils.getData("isLogin", false);
        if (isLogin) {
            String phone = (String) SPUtils.getData("phone", "");
            if (!TextUtils.isEmpty(phone)) {
                et_mobile.setText(phone);
                // With a stored phone the field cannot take focus by touch, so the user cannot tap
                // into it to type another number.
                et_mobile.setFocusableInTouchMode(false);
            } else {
                et_mobile.setFocusableInTouchMode(true);
            }
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        btn_to_reset.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_to_reset:
                // All four fields must have exact lengths before anything is sent: password and
                // confirmation 6 characters, mobile 11, code 6. Lengths are checked on the raw
                // text while the sent values are trimmed, so an entry such as " 12345" passes the
                // length test but is sent as 5 characters.
                if (et_new_password.getText().toString().length() == 6 && et_sure_password.getText().toString().length() == 6
                        && et_mobile.getText().toString().length() == 11 && et_code.getText().toString().length() == 6) {
                    // Example: "123456" and "123465" both pass the length check but differ here,
                    // so only the mismatch toast is shown. Only the confirmation and the code go
                    // to the presenter; the mobile is not part of this call.
                    if (et_new_password.getText().toString().equals(et_sure_password.getText().toString())) {
                        presenter.resetPayPwd(et_sure_password.getText().toString().trim(), et_code.getText().toString().trim());
                    } else {
                        ToastUtils.show("两次密码输入不一致");
                    }
                } else {
                    ToastUtils.show("请正确填写上述信息");
                }
                break;
            case R.id.tv_send_code:
                // The code request checks only the mobile's length, not its digits; the second
                // argument is a fixed tag sent with every request from this screen.
                if (et_mobile.getText().toString().length() != 11) {
                    ToastUtils.show("请输入11位手机号");
                } else {
                    if (presenter != null)
                        presenter.sendResetPwd(et_mobile.getText().toString().trim(), "set_pay_psw");
                }
                break;
        }
    }


    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_forget_pass_word;
    }

    @Override
    public void OnSucceedCode(SendCodeBean data) {
        if (data != null) {
            // On code 0 a countdown of 60000 ms in 1000 ms steps, i.e. 60 ticks, is bound to
            // tv_send_code and started before the server message is shown; other codes only toast
            // the message, and a null reply is ignored.
            if (data.getCode() == 0) {
                /**
                 * 构造CountDownTimer对象
                 * millisInFuture  总时间
                 * countDownInterval 间隔时间
                 */
                countDown = new CountDown(60000, 1000, tv_send_code);
                //开始倒计时
                countDown.start();
                ToastUtils.show(data.getMessage());
            } else {
                Toast.makeText(this, "" + data.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void OnSucceedReset(ResetPasswordBean data) {
        if (data != null) {
            // Only a code of 0 closes the screen; any other code shows the server message and
            // leaves the entered values for another try.
            if (data.getCode() == 0) {
                ToastUtils.show(data.getMessage());
                finish();
            } else {
                Toast.makeText(this, "" + data.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is null when no code was ever sent, hence the check; cancelling stops the
        // timer from driving tv_send_code after the screen is destroyed.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
