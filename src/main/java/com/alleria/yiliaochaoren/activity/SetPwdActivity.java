/*
 * Collects a trade password from a grid input and submits it through the presenter, closing the
 * screen once the server accepts it. The sure button checks the input locally first, and the
 * server reply arrives in setPayPwd.
 */
package com.alleria.yiliaochaoren.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.ResetPasswordBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.SetPwdView;

public class SetPwdActivity extends BaseActivity<SetPwdView,Presenter<SetPwdView>> implements SetPwdView {

    private ImageView back;
    private TextView title;
    private Button btn_sure;
    private GridPasswordView gridPasswordView;

    @Override
    public Presenter<SetPwdView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        btn_sure = findViewById(R.id.btn_sure);
        // The grid input is read again on each tap, so the value that is checked is the value that
        // gets sent.
        gridPasswordView = findViewById(R.id.password);
    }

    @Override
    public void initData() {
        title.setText("设置交易密码");
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.btn_sure:
                // Empty input and input shorter than six characters each get their own toast, and
                // nothing is sent. Only input of six or more characters reaches the presenter.
                if (TextUtils.isEmpty(gridPasswordView.getPassWord()))
                {
                    ToastUtils.show("请输入密码");
                }else if(gridPasswordView.getPassWord().length()<6)
                {
                    ToastUtils.show("请您设置6位交易密码");
                }else
                {
                    // If there is no presenter, the tap does nothing and shows no message.
                    if(presenter!=null)
                    {
                        presenter.setPayPwd(gridPasswordView.getPassWord());
                    }
                }
                break;
        }
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void setPayPwd(ResetPasswordBean resetPasswordBean) {
        // A null reply is ignored. Code 0 shows the server message and closes the screen; any
        // other code shows the message and keeps the screen open so the user can try again.
        if (resetPasswordBean!=null)
        {
            if (resetPasswordBean.getCode() == 0)
            {
                Toast.makeText(this,resetPasswordBean.getMessage(),Toast.LENGTH_SHORT).show();
                finish();
            }else
            {
                Toast.makeText(this,resetPasswordBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
