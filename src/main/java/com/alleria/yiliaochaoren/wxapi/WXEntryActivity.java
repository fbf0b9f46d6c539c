/*
 * Handles WeChat SDK results for login, account binding and sharing, and offers a phone plus
 * verification-code login dialog. initData either opens the dialog at once (extra "from" == 1) or
 * passes the intent to the SDK, which calls onResp. An auth result with state "login" goes to
 * presenter.wxLogin, "bindwx" goes straight to the HTTP service, and a share result only toasts.
 * Login answers arrive in login(): code 0 stores the session in SPUtils and closes, while 30001
 * keeps wx_uid and opens the same code dialog, whose button then sends it as "wuid". Code requests
 * answer in OnSucceedCode, which starts a 60-second countdown.
 */
package com.alleria.yiliaochaoren.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.activity.WebActivity;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.BindWchat;
import com.alleria.yiliaochaoren.bean.LoginBean;
import com.alleria.yiliaochaoren.bean.SendCodeBean;
import com.alleria.yiliaochaoren.customview.CustomDialog;
import com.alleria.yiliaochaoren.net.Http;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.CountDown;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.WxEntryView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

//登录回调
public class WXEntryActivity extends BaseActivity<WxEntryView,Presenter<WxEntryView>> implements IWXAPIEventHandler,WxEntryView {
	
	/**
	 * Passed to WXAPIFactory only on the SDK path, that is when "from" is not 1.
	 */
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI mWxApi;
    /**
     * -1 means no WeChat account id is known; a 30001 login answer sets it, and btn_login then
     * adds it to the request as "wuid".
     */
    private int wx_uid = -1;
    private String openid;
    /**
     * These view fields are bound only in showLogin from the dialog layout and stay null until it
     * runs; the click and text handlers below depend on that.
     */
    private ImageView iv_close;
    private TextView tv_title;
    private EditText et_mobile;
    private ImageView iv_delete;
    private TextView tv_send_code;
    private EditText et_code;
    private ImageView iv_delete_code;
    private LinearLayout ll_agrenment;
    private TextView tv_xieyi;
    private Button btn_login;
    /**
     * A new dialog is built on every showLogin call; it is dismissed by the close button or after
     * a successful login.
     */
    private CustomDialog customDialog;
    /**
     * Timer bound to tv_send_code, created after each successful code request and cancelled in
     * onDestroy.
     */
    private CountDown countDown;
    /**
     * Read from the launching intent with default -1; only the value 1 skips the SDK and shows the
     * code dialog directly.
     */
    private int from;

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_wxentry;
    }

    @Override
    public Presenter<WxEntryView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        from = intent.getIntExtra("from", -1);
        if (from == 1) {
            showLogin("手机号快捷登录");
        } else {
            mWxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
            // The SDK reads the result from the intent and calls back onReq or onResp on this
            // activity.
            mWxApi.handleIntent(intent, this);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void otherViewClick(View view) {
        // These ids belong to the dialog views, which got this activity as click listener in
        // showLogin.
        switch (view.getId()){
            case R.id.iv_close:
                // The dialog is built non-cancelable, so this button is the way the shown code
                // closes it and the activity.
                customDialog.dismiss();
                finish();
                break;
            case R.id.iv_delete:
                et_mobile.getText().clear();
                break;
            case R.id.iv_delete_code:
                et_code.getText().clear();
                break;
            case R.id.tv_send_code:
                // Only the length is checked, exactly 11 characters; "login" is the purpose string
                // sent along with the trimmed number.
                if (et_mobile.getText().toString().length() == 11){//正确的手机号
                    if (presenter != null){
                        presenter.sendCode(et_mobile.getText().toString().trim(),"login");
                    }
                }else {
                    Toast.makeText(WXEntryActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_agrenment:
                Intent intent = new Intent(WXEntryActivity.this, WebActivity.class);
                intent.putExtra("from",2);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // Needs an 11-character phone and a 6-character code; wx_uid then chooses between
                // a login tied to a WeChat account and a plain phone login.
                if (et_mobile.getText().toString().length() == 11 && et_code.getText().toString().length() == 6){
                    if (wx_uid != -1){
                        Map<String,String> map = new HashMap<>();
                        map.put("user_phone",et_mobile.getText().toString().trim());
                        map.put("verify_code",et_code.getText().toString().trim());
                        // Concatenation turns the int into text, e.g. 1234 becomes "1234".
                        map.put("wuid",""+wx_uid);
                        if (presenter != null){
                            presenter.loginIn(map);
                        }
                    }else {
                        Map<String,String> map = new HashMap<>();
                        map.put("user_phone",et_mobile.getText().toString().trim());
                        map.put("verify_code",et_code.getText().toString().trim());
                        // The phone number is saved only on the plain phone-login branch.
                        SPUtils.putData("phone",et_mobile.getText().toString().trim());
                        if (presenter != null){
                            presenter.loginIn(map);
                        }
                    }
                }else {
                    Toast.makeText(WXEntryActivity.this, "请正确填写信息", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
	//微信登录后回调
    @Override
    public void onResp(final BaseResp resp) {
        Log.d("baseResp", "baseResp.getType():" + resp.getType());
        // Only OK and user-cancel are told apart; every other error code just closes the activity.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        // Only the states "login" and "bindwx" are acted on; another state in an
                        // OK auth result leaves the activity open.
                        if (authResp.state.equals("login")) {

                            if (presenter != null){
                                // The one-time auth code is not used here; the activity stays open
                                // so login() can finish it on code 0 or open the code dialog on
                                // 30001.
                                presenter.wxLogin(authResp.code, "login");
                            }
                        }else if (authResp.state.equals("bindwx")){
                            String code = authResp.code;
                            String state = authResp.state;
                            // Binding skips the presenter and calls the HTTP service itself with
                            // the auth code and state.
                            Http.getHttpService().bindWchat(code,state)
                                    .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                                    .subscribe(new Observer<BindWchat>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(BindWchat wchat) {
                                            // The activity closes when the bind call answers or fails.
                                            Toast.makeText(WXEntryActivity.this,""+wchat.getMessage(),Toast.LENGTH_SHORT).show();
                                            finish();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The failure is reported through the inherited
                                            // OnError before closing.
                                            OnError(e);
                                            finish();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }
                }else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    // A successful share toasts and closes; any other OK type falls through to the
                    // break without closing.
                    ToastUtils.show("分享成功");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                    ToastUtils.show("登录取消了");
                    // For a cancelled login, finish is called here and again below.
                    finish();
                }else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    ToastUtils.show("分享取消了");
                }

                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void login(LoginBean bean) {
        // A null answer is ignored, so the activity and any open dialog stay as they are.
        if (bean != null){

            // On success the login flag, auth token and uid (stored as text) go to SPUtils; the
            // dialog is dismissed only if one was shown, since on the pure WeChat path
            // customDialog is null.
            if (bean.getCode() == 0){

                ToastUtils.show(bean.getMessage());

                SPUtils.putData("isLogin", true);
                SPUtils.putData("usertoken", bean.getData().getAuthToken());
                SPUtils.putData("useruid", "" + bean.getData().getUid());
                if (customDialog != null && customDialog.isShowing()){
                    customDialog.dismiss();
                }
                finish();
            }else if (bean.getCode() == 30001) {//需要验证码登录
                wx_uid = bean.getData().getWx_uid();
                showLogin(bean.getMessage());
            } else{
                // Any other code only toasts the message and leaves the activity open.
                Toast.makeText(WXEntryActivity.this,
                        bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void OnSucceedCode(SendCodeBean bean) {
        if (bean != null){
            if (bean.getCode() == 0){
                ToastUtils.show(bean.getMessage());
                // 60000 ms with a 1000 ms tick gives 60 steps shown on tv_send_code.
                countDown = new CountDown(60000, 1000, tv_send_code);
                countDown.start();
            }else {
                ToastUtils.show(bean.getMessage());
            }
        }
    }

    /**
     * Inflates the code_login layout, binds every field above, registers this activity as click
     * listener and text watcher, and shows the views in a non-cancelable CustomDialog; it is
     * called from initData when "from" is 1 and from login() on code 30001.
     */
    public void showLogin(String title){
        View view = getLayoutInflater().inflate(R.layout.code_login, null);
        iv_close = (ImageView)view.findViewById(R.id.iv_close);
        tv_title = (TextView)view.findViewById(R.id.tv_title);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        iv_delete = (ImageView)view.findViewById(R.id.iv_delete);
        tv_send_code = (TextView) view.findViewById(R.id.tv_send_code);
        et_code = (EditText)view.findViewById(R.id.et_code);
        iv_delete_code = (ImageView)view.findViewById(R.id.iv_delete_code);
        ll_agrenment = (LinearLayout) view.findViewById(R.id.ll_agrenment);
        tv_xieyi = (TextView) view.findViewById(R.id.tv_xieyi);
        btn_login = (Button)view.findViewById(R.id.btn_login);

        tv_title.setText(title);
        // Anti-aliasing is turned on for the paint of tv_xieyi.
        tv_xieyi.getPaint().setAntiAlias(true);//抗锯齿
        et_mobile.addTextChangedListener(this);
        et_code.addTextChangedListener(this);


        iv_close.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        iv_delete_code.setOnClickListener(this);
        ll_agrenment.setOnClickListener(this);
        btn_login.setOnClickListener(this);



        customDialog = new CustomDialog(WXEntryActivity.this, R.style.Dialog, getWindowManager(), 0);
        customDialog.setCancelable(false);

        customDialog.setContentView(view);
        customDialog.show();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (!TextUtils.isEmpty(et_mobile.getText().toString())){
            iv_delete.setVisibility(View.VISIBLE);
        }else {
            iv_delete.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(et_code.getText().toString())){
            iv_delete_code.setVisibility(View.VISIBLE);
        }else {
            iv_delete_code.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDown != null){
            countDown.cancel();
            countDown = null;
        }
    }
}
