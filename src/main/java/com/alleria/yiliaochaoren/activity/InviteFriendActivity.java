/*
 * Shows an invite page in a WebView whose URL comes from a presenter share request. Clicks on the
 * back icon close the screen. On success shareData loads the returned H5 URL, and otherwise it
 * shows the server message.
 */
package com.alleria.yiliaochaoren.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.ShareBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.ShareView;

public class InviteFriendActivity extends BaseActivity<ShareView, Presenter<ShareView>> implements ShareView {

    private ImageView back;
    private TextView title;
    private WebView wvShare;

    @Override
    public Presenter<ShareView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        wvShare = (WebView) findViewById(R.id.wb_share);
        // JavaScript, script-opened windows and DOM storage are turned on so the loaded H5 page
        // can run its scripts and keep local state.
        wvShare.getSettings().setJavaScriptEnabled(true);
        wvShare.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvShare.getSettings().setDomStorageEnabled(true);
        wvShare.requestFocus();
        wvShare.getSettings().setDomStorageEnabled(true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteFriendActivity.this.finish();
            }
        });
        title.setText("邀请好友");
    }

    @Override
    public void initData() {
        // Nothing loads if there is no presenter, and the WebView stays blank.
        if (presenter != null)
            presenter.share();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void otherViewClick(View view) {

    }

    @Override
    public void shareData(ShareBean shareBean) {
        // A null result is ignored. On code 0 the data object is read without a null check, so a
        // success response must include it.
        if (shareBean != null) {
            if (shareBean.getCode() == 0) {
                wvShare.loadUrl(shareBean.getData().getH5Url());
            } else {

                Toast.makeText(this, shareBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_invite_friend;
    }
}
