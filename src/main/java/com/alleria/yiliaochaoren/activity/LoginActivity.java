/*
 * Login screen that offers a phone-login button, WeChat login and an agreement link. initData
 * creates and registers a WeChat API instance with APP_ID. The WeChat button sends an
 * authorization request through that instance and then closes this screen. The phone button opens
 * WXEntryActivity with from=1, and the agreement link opens WebActivity with from=2.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.presenter.BasePresenter;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.wxapi.WXEntryActivity;

public class LoginActivity extends BaseActivity {


    private Button btn_mobile_login;
    private ImageView iv_wx_login;
    private TextView tv_agreement;
    /**
     * The same id is used both to create the API instance and to register the app, so the two must
     * match.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created in initData. The WeChat click handler uses it, so it must exist before any click
     * arrives.
     */
    private IWXAPI api;

    @Override
    public void initView() {

        btn_mobile_login = (Button) findViewById(R.id.btn_mobile_login);
        iv_wx_login = (ImageView) findViewById(R.id.iv_wx_login);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
    }

    @Override
    public void initData() {
        // 将该app注册到微信
        SPUtils.putData("isAgree", false);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
    }

    @Override
    protected void initListener() {
        btn_mobile_login.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        iv_wx_login.setOnClickListener(this);
        // Clears the data held by SPUtils, which may include the value written in initData.
        SPUtils.clearData();
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mobile_login:
                // Goes to WXEntryActivity with from=1 and closes this screen, so Back does not
                // return to the login page.
                Intent intent = new Intent(this, WXEntryActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_wx_login:
                // Checks that the WeChat client is installed first. Without it, the user gets a
                // toast and the screen stays open.
                if (api.isWXAppInstalled()) {   //判断是否安装微信客户端
                    SendAuth.Req req = new SendAuth.Req();
                    // Requests the snsapi_userinfo scope with state "login". The authorization
                    // result is delivered by the WeChat SDK outside this activity.
                    req.scope = "snsapi_userinfo";//授权请求
                    req.state = "login";
                    api.sendReq(req);
                    finish();
                } else {
                    ToastUtils.show("您还未安装微信客户端");
                }
                break;
            case R.id.tv_agreement:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("from", 2);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public BasePresenter CreatPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }


    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

}
