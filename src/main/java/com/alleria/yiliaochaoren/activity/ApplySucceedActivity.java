/*
 * Displays a withdrawal-success page built from three intent extras: the message, the amount and
 * the payout method. It has no presenter and does no network work, and the back button only closes
 * it.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.presenter.BasePresenter;

public class ApplySucceedActivity extends BaseActivity {

    private ImageView back;
    private TextView title;
    private TextView tv_succeed_text;
    private TextView tv_succeed_time;
    private TextView tv_apply_price;
    private TextView tv_apply_way;

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_apply_succeed;
    }

    @Override
    public BasePresenter CreatPresenter() {
        // No presenter is needed, because the screen only reads its intent.
        return null;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tv_succeed_text = (TextView) findViewById(R.id.tv_succeed_text);
        tv_succeed_time = (TextView) findViewById(R.id.tv_succeed_time);
        tv_apply_price = (TextView) findViewById(R.id.tv_apply_price);
        tv_apply_way = (TextView) findViewById(R.id.tv_apply_way);

    }

    @Override
    public void initData() {
        title.setText("提现成功");
        Intent intent = getIntent();
        // The launcher must set the extras "tv_succeed_text", "price" and "way". Any that are
        // absent read as null.
        String succeedText = intent.getStringExtra("tv_succeed_text");
        String price = intent.getStringExtra("price");
        String way = intent.getStringExtra("way");
        tv_succeed_text.setText(succeedText);
        // Prefixes the amount with a yuan sign, e.g. "100.00" becomes "¥100.00". A missing price
        // shows "¥null" through string concatenation.
        tv_apply_price.setText("¥" + price);
        tv_apply_way.setText(way);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
