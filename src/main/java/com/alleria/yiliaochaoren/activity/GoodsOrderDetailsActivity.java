/*
 * Builds the order form for exchanging one goods item for gold: the item arrives from
 * GoodsDetailsActivity as a serializable goods_info extra and is shown with its image, title and
 * max gold price. initData asks the presenter for the user's addresses, and userAddress preselects
 * the first one; either address row opens AddressListActivity to pick another, whose result
 * replaces it. address_id links these steps, and the exchange button calls the presenter only once
 * it is set. A code-0 exchange sets RESULT_OK and closes, which lets the details screen close as
 * well.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.GoodsDetailsBean;
import com.alleria.yiliaochaoren.bean.GoodsExchangebean;
import com.alleria.yiliaochaoren.bean.MyAddressBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.GoodsOrderDetailsView;

public class GoodsOrderDetailsActivity extends BaseActivity<GoodsOrderDetailsView, Presenter<GoodsOrderDetailsView>> implements GoodsOrderDetailsView {

    private ImageView back;
    private TextView title;
    private RelativeLayout rl_choice_addess;
    private TextView tv_address;
    private RelativeLayout rl_xuanzedizhi;
    private LinearLayout ll_address_info;
    private TextView tv_details_address;
    private TextView tv_name;
    private TextView tv_mobile;
    private ImageView iv_goods_img;
    private TextView tv_goods_num;
    private TextView tv_goods_miaoshu;
    private TextView tv_gold_price;
    private TextView tv_goods_price_gold;
    private Button btn_duihuan;
    /**
     * -1 means no address chosen yet; it is set by the first entry in userAddress or by the
     * address returned from AddressListActivity.
     */
    private int address_id = -1;
    /**
     * Read from the intent in initData; its id is sent with the exchange and its max gold fills
     * both price labels.
     */
    private GoodsDetailsBean.DataBean.GoodsInfoBean goods_info;

    @Override
    public Presenter<GoodsOrderDetailsView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rl_choice_addess = (RelativeLayout) findViewById(R.id.rl_choice_addess);
        tv_address = (TextView) findViewById(R.id.tv_address);
        rl_xuanzedizhi = (RelativeLayout) findViewById(R.id.rl_xuanzedizhi);
        ll_address_info = (LinearLayout) findViewById(R.id.ll_address_info);
        tv_details_address = (TextView) findViewById(R.id.tv_details_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        iv_goods_img = (ImageView) findViewById(R.id.iv_goods_img);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_goods_miaoshu = (TextView) findViewById(R.id.tv_goods_miaoshu);
        tv_gold_price = (TextView) findViewById(R.id.tv_gold_price);
        tv_goods_price_gold = (TextView) findViewById(R.id.tv_goods_price_gold);
        btn_duihuan = (Button) findViewById(R.id.btn_duihuan);
    }

    @Override
    public void initData() {
        title.setText("填写订单");
        // The next lines use goods_info without a null check, so the launching intent must carry
        // this extra.
        goods_info = (GoodsDetailsBean.DataBean.GoodsInfoBean) getIntent().getSerializableExtra("goods_info");
        Glide.with(this).load(goods_info.getGoods_img()).into(iv_goods_img);
        tv_goods_miaoshu.setText(goods_info.getTitle());
        tv_gold_price.setText(goods_info.getMax_gold() + "金币");
        tv_goods_price_gold.setText(goods_info.getMax_gold() + "金币");
        if (presenter != null) {
            // The address reply arrives later through userAddress.
            presenter.orderAddress();
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        rl_choice_addess.setOnClickListener(this);
        rl_xuanzedizhi.setOnClickListener(this);
        btn_duihuan.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_xuanzedizhi:
            // Both the add-address row and the shown-address row open the same picker, and request
            // code 200 is matched in onActivityResult.
            case R.id.rl_choice_addess:
                Intent intent = new Intent(GoodsOrderDetailsActivity.this, AddressListActivity.class);
                intent.putExtra("from", 1);/*代表从订单来选取地址*/
                startActivityForResult(intent, 200);
                break;
            case R.id.btn_duihuan:
                // Until an address is chosen the exchange is blocked with a toast; an account with
                // no addresses keeps address_id at -1 until one is picked.
                if (address_id == -1) {
                    ToastUtils.show("请添加收获地址");
                } else {
                    if (presenter != null) {
                        presenter.exchange(goods_info.getId(), address_id);
                    }
                }
                break;
        }
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_goods_order_details;
    }

    @Override
    public void userAddress(MyAddressBean myAddressBean) {
        if (myAddressBean != null) {
            if (myAddressBean.getCode() == 0) {
                // Only entry 0 is shown and its id becomes address_id; with an empty list
                // address_id keeps its current value.
                if (myAddressBean.getData().size() > 0) {
                    rl_choice_addess.setVisibility(View.GONE);
                    ll_address_info.setVisibility(View.VISIBLE);/*如果有收获地址，显示收获地址，隐藏添加收货地址按钮*/
                    MyAddressBean.DataBean dataBean = myAddressBean.getData().get(0);
                    address_id = dataBean.getAddress_id();
                    tv_address.setText(dataBean.getTitles());
                    tv_details_address.setText(dataBean.getAddress());
                    tv_name.setText(dataBean.getUser_name());
                    tv_mobile.setText(dataBean.getUser_phone());
                } else {
                    rl_choice_addess.setVisibility(View.VISIBLE);
                    ll_address_info.setVisibility(View.GONE);/*没有收获地址时，显示添加收货地址按钮，隐藏收获地址*/
                }
            } else {
                Toast.makeText(this, myAddressBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void exChange(GoodsExchangebean goodsExchangebean) {
        if (goodsExchangebean != null) {
            // The server message is shown for every non-null reply; only code 0 sets RESULT_OK and
            // finishes, so on failure the user stays on the form.
            ToastUtils.show(goodsExchangebean.getMessage());
            if (goodsExchangebean.getCode() == 0) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen entry is read from the serializable "address" extra; it replaces whatever
        // userAddress preselected, using the same view updates.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            rl_choice_addess.setVisibility(View.GONE);
            ll_address_info.setVisibility(View.VISIBLE);/*如果有收获地址，显示收获地址，隐藏添加收货地址按钮*/
            MyAddressBean.DataBean address = (MyAddressBean.DataBean) data.getSerializableExtra("address");
            address_id = address.getAddress_id();
            tv_address.setText(address.getTitles());
            tv_details_address.setText(address.getAddress());
            tv_name.setText(address.getUser_name());
            tv_mobile.setText(address.getUser_phone());
        }
    }
}
