/*
 * Shows a share page in a WebView and lets the user send a link to WeChat friends or Moments. On
 * start the presenter fetches the share data. shareData then loads the H5 page and stores the
 * link, title and description. The two tap handlers put these into a webpage message and send it
 * through the IWXAPI created in initData; they differ only in the scene they set.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.ShareBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.Util;
import com.alleria.yiliaochaoren.view.ShareView;

/**
 * Implements ShareView so the presenter can pass the fetched share data back to shareData.
 */
public class ShareActivity extends BaseActivity<ShareView, Presenter<ShareView>> implements ShareView {

    /**
     * IWXAPI 是第三方app和微信通信的openApi接口
     */
    private IWXAPI api;

    private ImageView back;
    private TextView title;
    private WebView wvShare;
    private TextView tvFriend;
    private TextView tvCircle;

    /**
     * 微信分享标题和内容
     */
    private String shareTitle;
    private String shareDesc;

    /**
     * 微信分享url
     */
    private String shareLink;

    /**
     * 分享的图片地址
     */
    private String shareImgUrl;


    /**
     * 微信分享应用id
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 微信好友 0
     */
    private int wxSceneSession = 0;

    /**
     * 微信朋友圈 1
     */
    private int wxSceneTimeline = 1;

    @Override
    public Presenter<ShareView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        wvShare = findViewById(R.id.wb_share);
        tvFriend = findViewById(R.id.tv_wxfriend);
        tvCircle = findViewById(R.id.tv_circle);

        // JavaScript, windows opened by scripts, and DOM storage are enabled so the H5 share page
        // can run its scripts. The page reaches the jsInterface object below under the name
        // "Android".
        wvShare.getSettings().setJavaScriptEnabled(true);//可执行JavaScript
        wvShare.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvShare.getSettings().setDomStorageEnabled(true);
        wvShare.requestFocus();
        wvShare.getSettings().setDomStorageEnabled(true);
        // The page's script can see only the methods of this object that are marked
        // @JavascriptInterface.
        wvShare.addJavascriptInterface(new jsInterface(this),"Android");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The api must exist before either share handler runs, because both call api.sendReq. The
        // third argument is the SDK's signature-check flag, here turned off.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        if (presenter!=null)
        {
            presenter.share();
        }
    }

    @Override
    protected void initListener() {
        tvFriend.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId())
        {
            // Both buttons use the activity's shared click handler, and the view id picks the
            // scene.
            case R.id.tv_wxfriend:
                shareSession();
                break;
            case R.id.tv_circle:
                WXSceneTimeline();
                break;
        }
    }

    /**
     * 供前端页面调用的JS接口
     */
    private class jsInterface
    {
        private Context mContext;

        public jsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void wxSession()
        {

        }

        @JavascriptInterface
        public void wxTimeline()
        {
            Log.d("jsInterface","ewqe");
        }

    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    //获取分享所有数据
    @Override
    public void shareData(ShareBean share) {
        if (share!=null)
        {
            // Code 0 is taken to carry data: the page URL goes to the WebView, and the four share
            // fields are kept for the tap handlers. Any other code shows the server message and
            // leaves the fields as they were.
            if (share.getCode() == 0)
            {
                // loadUrl starts loading in the background, and the share fields are stored
                // straight after it whether or not the page finishes.
                wvShare.loadUrl(share.getData().getH5Url()); //展示分享页
                shareImgUrl = share.getData().getShareImgUrl();
                shareLink = share.getData().getShareLink();
                shareDesc = share.getData().getShareDesc();
                shareTitle = share.getData().getShareTitle();
            }else
            {
                Toast.makeText(this,share.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 微信分享(好友)
     */
    private void shareSession() {
        // The message carries only the URL, title and description, with no thumbnail. The fields
        // are read at tap time, so they hold whatever the last successful shareData set.
        WXWebpageObject webpageObject = new WXWebpageObject();
        // 分享的url
        webpageObject.webpageUrl = shareLink;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        // 分享的标题和描述
        msg.title = shareTitle;
        msg.description = shareDesc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WXSceneSession sends the link to a single chat. The Moments handler below differs only
        // in setting WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 微信分享（朋友圈）
     */
    private void WXSceneTimeline() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        // 朋友圈分享的url
        webpageObject.webpageUrl = shareLink;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        // 朋友圈分享的标题和描述
        msg.title = shareTitle;
        msg.description = shareDesc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Moments scene; everything else matches shareSession.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private void share(int flag) {

        if (!api.isWXAppInstalled()){
            //提醒用户没有安装微信客户端
            ToastUtils.show("您还未安装微信客户端");
            return;
        }

        //初始化一个WXWebpageObject对象 填写url
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "https://www.baidu.com/";

        //用 WXWebpageObject对象初始 WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);

        msg.title = "测试标题";//网页标题
        msg.description = "网页测试";//网页描述

        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_wechat); //设置缩图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true); //为WXMediaMessage对象设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = flag;  //flag 为 0 微信好友 1 朋友圈
        api.sendReq(req);
    }
}
