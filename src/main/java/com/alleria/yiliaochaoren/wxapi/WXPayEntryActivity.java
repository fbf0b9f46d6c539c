/*
 * Receives the WeChat SDK pay result and closes. The intent reaches handleIntent from initData, or
 * from onNewIntent when the activity is reused, and the SDK calls onResp. Success writes 0 and
 * user cancel writes 2 to SPUtils under "wxpay_resp". Other pay errors only toast, and every
 * branch of onResp finishes the activity. No presenter is created.
 */
package com.alleria.yiliaochaoren.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.presenter.BasePresenter;
import com.alleria.yiliaochaoren.utils.SPUtils;

public class WXPayEntryActivity extends BaseActivity  implements IWXAPIEventHandler{
	
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI mWxApi;
	
	
    @Override
    public void onReq(BaseReq req) {
    }
    @Override
    public void onResp(BaseResp resp) {
        // Results that are not pay results close the activity without writing anything.
        if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
            if (resp.errCode == BaseResp.ErrCode.ERR_OK){
                SPUtils.putData("wxpay_resp",0);
                //支付成功
                finish();
            }else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                Toast.makeText(this, "付款取消", Toast.LENGTH_SHORT).show();
                SPUtils.putData("wxpay_resp",2);
                finish();
            }else {
                // For other error codes "wxpay_resp" is not written, so any value stored earlier
                // stays.
                Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void initData() {
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the mWxApi created in initData to dispatch the new result to onResp again.
        mWxApi.handleIntent(intent, this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void otherViewClick(View view) {

    }

    @Override
    public BasePresenter CreatPresenter() {
        // Returning null means this activity runs without a presenter.
        return null;
    }
}
