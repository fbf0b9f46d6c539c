/*
 * Shows one page in a WebView, and the from extra read in initData picks where the content comes
 * from. initView configures the WebView before anything is loaded, because BaseActivity calls
 * initView before initData. The title callback set up there reads from, so it only sees the value
 * initData stored. For the agreement, the presenter's answer arrives in register, which renders
 * the returned HTML itself.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.RegisterBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.WebViews;

/**
 * In-app web page. Extras: from=1 with title and url (banners, about us); from=2 shows the user
 * agreement fetched with agerenment(); no from (-1) with h5 loads that page (doctor pages).
 */
public class WebActivity extends BaseActivity<WebViews, Presenter<WebViews>> implements WebViews {

    private ImageView back;
    private TextView title;
    private WebView web_view;
    /**
     * Set in initData and read in onReceivedTitle, which fires later while the page loads. -1
     * means the extra was absent.
     */
    private int from;

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public Presenter<WebViews> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        web_view = (WebView) findViewById(R.id.web_view);
        // Pages loaded here run with JavaScript and DOM storage turned on.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Only the h5 form has no title of its own, so it takes the page's title.
                if (from == -1 && !TextUtils.isEmpty(pageTitle)) {
                    title.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Any value other than 1 or 2 falls through to the h5 path. If h5 is missing or empty, the
        // view stays blank and the title keeps its layout text.
        from = intent.getIntExtra("from", -1);
        if (from == 1) {
            title.setText(intent.getStringExtra("title"));
            web_view.loadUrl(intent.getStringExtra("url"));
        } else if (from == 2) {
            title.setText("用户协议");
            if (presenter != null) {
                // The answer is delivered to register below.
                presenter.agerenment();
            }
        } else {
            String h5 = intent.getStringExtra("h5");
            if (!TextUtils.isEmpty(h5)) {
                web_view.loadUrl(h5);
            }
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    //用户协议
    @Override
    public void register(RegisterBean registerBean) {
        // A null answer is ignored. On a non-zero code only the message is shown, and the page
        // stays empty under the agreement title set in initData.
        if (registerBean != null) {
            if (registerBean.getCode() == 0) {
                RegisterBean.DataBean data = registerBean.getData();
                title.setText(data.getTitle());
                // content is an HTML fragment, not a URL.
                web_view.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
            } else {
                ToastUtils.show(registerBean.getMessage());
            }
        }
    }
}
