/*
 * Shows one goods item: it reads goods_id from the launching intent, asks the presenter for its
 * details, and renders the returned page URL in a WebView with the gold price in a bottom bar.
 * goodsDetails stores the reply in data and goods_info, which the exchange button later reads. The
 * button sends a logged-out user to LoginActivity, a user who cannot afford the item to
 * ShareActivity, and otherwise opens GoodsOrderDetailsActivity for a result; when that order
 * screen reports success this screen closes too.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.GoodsDetailsBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.GoodsDetailsView;

public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsView, Presenter<GoodsDetailsView>> implements GoodsDetailsView {

    private ImageView back;
    private TextView title;
    private WebView wb_goods_detail;
    /**
     * -1 when the intent carries no goods_id; the value is still passed to the presenter.
     */
    private int goods_id;
    private RelativeLayout rl_bottom;
    private TextView tv_goods_price_gold;
    private Button btn_duihuan;
    /**
     * Both stay null until goodsDetails gets a code-0 reply; the exchange button reads them.
     */
    private GoodsDetailsBean.DataBean.GoodsInfoBean goods_info;
    private GoodsDetailsBean.DataBean data;

    @Override
    public Presenter<GoodsDetailsView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        wb_goods_detail = (WebView) findViewById(R.id.wb_goods_detail);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tv_goods_price_gold = (TextView) findViewById(R.id.tv_goods_price_gold);
        btn_duihuan = (Button) findViewById(R.id.btn_duihuan);
    }

    @Override
    public void initData() {
        title.setText("商品详情");
        // JavaScript and DOM storage are off by default in a WebView, so they are turned on before
        // the goods page is loaded.
        wb_goods_detail.getSettings().setJavaScriptEnabled(true);
        wb_goods_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb_goods_detail.requestFocus();
        wb_goods_detail.getSettings().setDomStorageEnabled(true);
        goods_id = getIntent().getIntExtra("goods_id", -1);
        if (presenter != null) {
            presenter.goodsDetails(goods_id);
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        btn_duihuan.setOnClickListener(this);
        wb_goods_detail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bottom bar with price and button appears only once the page has loaded,
                // which happens after goodsDetails has set data and goods_info.
                rl_bottom.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_duihuan:
                boolean isLogin = (boolean) SPUtils.getData("isLogin", false);
                if (isLogin) {
                    int is_can_exchange = data.getIs_can_exchange();
                    // 0 means not enough gold and opens the share screen; 1 passes the
                    // serializable goods_info to the order screen under request code 200; any
                    // other value does nothing.
                    if (is_can_exchange == 0) {
                        /**
                         * 金额不足
                         *
                         * 进入分享页面
                         * */
                        startActivity(new Intent(GoodsDetailsActivity.this, ShareActivity.class));
                    } else if (is_can_exchange == 1) {
                        /*可以兑换*/
                        Intent intent = new Intent(GoodsDetailsActivity.this, GoodsOrderDetailsActivity.class);
                        intent.putExtra("goods_info", goods_info);
                        startActivityForResult(intent, 200);
                    }
                } else {
                    startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_goods_details;
    }

    @Override
    public void goodsDetails(GoodsDetailsBean goodsDetailsBean) {
        if (goodsDetailsBean != null) {
            if (goodsDetailsBean.getCode() == 0) {
                int is_can_exchange = goodsDetailsBean.getData().getIs_can_exchange();
                // The label follows the same flag the click handler reads: 0 shows the
                // not-enough-gold text, any other value the exchange-now text.
                if (is_can_exchange == 0) {
                    btn_duihuan.setText("金币不足");
                } else {
                    btn_duihuan.setText("立即兑换");
                }

                // data is stored before the URL is loaded, so onPageFinished cannot reveal the
                // button ahead of it.
                data = goodsDetailsBean.getData();
                Log.d("goodsDetailsBean", data.getGoods_url() + "url" + data.getGoods_url());
                goods_info = data.getGoods_info();
                wb_goods_detail.loadUrl(data.getGoods_url());
                tv_goods_price_gold.setText(goods_info.getMax_gold() + "金币");
            } else {
                Toast.makeText(this, goodsDetailsBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GoodsOrderDetailsActivity sets RESULT_OK only after a code-0 exchange, so a finished
        // order also closes this screen; a back press returns without RESULT_OK and keeps it open.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
