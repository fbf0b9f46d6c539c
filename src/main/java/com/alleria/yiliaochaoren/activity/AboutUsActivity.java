/*
 * Shows the app's about screen: the version comes from the package manager, and the update text,
 * company and legal text are fetched through the presenter. initData turns the spinner on and asks
 * the presenter for the data. The reply comes back through aboutUs, which stores its payload in
 * the data field that the agreement, privacy and update rows read when tapped. Until a successful
 * reply arrives, data stays null, so those rows only show a retry toast. Pulling to refresh
 * repeats the same request.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.AboutUsBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.AboutUsView;

/**
 * Acts as its own AboutUsView, so the presenter's reply is delivered to aboutUs below.
 */
public class AboutUsActivity extends BaseActivity<AboutUsView, Presenter<AboutUsView>> implements SwipeRefreshLayout.OnRefreshListener, AboutUsView {

    private ImageView back;
    private TextView title;
    private ImageView iv_logo;
    private TextView tv_verstion;
    private TextView tv_company_message;
    private TextView tv_law_message;
    private RelativeLayout rl_user_agreement;
    private RelativeLayout rl_user_privacy;
    private RelativeLayout rl_version_update;
    private SwipeRefreshLayout srl_refresh;
    private TextView tv_update_text;

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    public Presenter<AboutUsView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_verstion = (TextView) findViewById(R.id.tv_verstion);
        tv_company_message = (TextView) findViewById(R.id.tv_company_message);
        tv_law_message = (TextView) findViewById(R.id.tv_law_message);
        rl_user_agreement = (RelativeLayout) findViewById(R.id.rl_user_agreement);
        rl_user_privacy = (RelativeLayout) findViewById(R.id.rl_user_privacy);
        rl_version_update = (RelativeLayout) findViewById(R.id.rl_version_update);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        tv_update_text = (TextView) findViewById(R.id.tv_update_text);
    }

    @Override
    public void initData() {
        title.setText("关于我们");
        // getVersionName returns null on failure, and the concatenation then shows "Versions
        // null".
        tv_verstion.setText("Versions " + getVersionName(this));
        // Measures the layout before turning the spinner on, so the indicator can be drawn when
        // the screen is first shown.
        srl_refresh.measure(0,0);
        srl_refresh.setRefreshing(true);
        if (presenter!=null){
            presenter.aboutUs();
        }
    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshListener(this);
        back.setOnClickListener(this);
        rl_user_agreement.setOnClickListener(this);
        rl_user_privacy.setOnClickListener(this);
        rl_version_update.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.rl_user_agreement://用户协议
                // data is set only by a code-0 reply in aboutUs, so this guard covers both "not
                // loaded yet" and "load failed".
                if ( data!= null) {
                    Intent intent = new Intent(AboutUsActivity.this, WebActivity.class);
                    // WebActivity receives from = 1, a page title and the URL to load.
                    intent.putExtra("from", 1);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", data.getUser_agreement_url());
                    startActivity(intent);
                }else {
                    ToastUtils.show("数据获取失败,请刷新");
                }
                break;
            case R.id.rl_user_privacy://隐私协议
                if ( data!= null) {
                    Intent intent1 = new Intent(AboutUsActivity.this, WebActivity.class);
                    intent1.putExtra("from", 1);
                    intent1.putExtra("title", "隐私协议");
                    intent1.putExtra("url", data.getPrivacy_protocol_url());
                    startActivity(intent1);
                }else {
                    ToastUtils.show("数据获取失败,请刷新");
                }
                break;
            case R.id.rl_version_update://版本更新
                if ( data!= null) {
                    // Only has_new == 1 opens the link. Any other value makes the tap do nothing
                    // and shows no message. ACTION_VIEW with the parsed URL lets the system choose
                    // an app that can open it.
                    if (data.getUpgrade_config().getHas_new() ==1){
                        Intent intent2=new Intent();
                        intent2.setAction(Intent.ACTION_VIEW);
                        Uri content_url=Uri.parse(data.getUpgrade_config().getUrl());
                        intent2.setData(content_url);
                        startActivity(intent2);
                    }
                }else {
                    ToastUtils.show("数据获取失败,请刷新");
                }
                break;
        }
    }

    //获取版本号
    public synchronized static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // Hides the pull indicator at once rather than waiting for the reply. aboutUs only clears
        // it if it is still showing.
        srl_refresh.setRefreshing(false);
        if (presenter != null){
            presenter.aboutUs();
        }
    }

    /**
     * Payload of the last successful reply. It is null until the first one, and a failed reply
     * leaves the previous value in place.
     */
    private AboutUsBean.DataBean data;
    //关于我们
    @Override
    public void aboutUs(AboutUsBean aboutUsBean) {
        // A null reply changes nothing on screen.
        if (aboutUsBean != null) {
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            // Code 0 means success. Any other code shows the server's message and keeps the old
            // data.
            if (aboutUsBean.getCode() == 0) {
                 data = aboutUsBean.getData();
                tv_update_text.setText(data.getUpgrade_config().getUpdate_text());
                tv_company_message.setText(data.getCopyright_config().getCompany());
                tv_law_message.setText(data.getCopyright_config().getDesc());
            } else {
                Toast.makeText(AboutUsActivity.this, aboutUsBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
