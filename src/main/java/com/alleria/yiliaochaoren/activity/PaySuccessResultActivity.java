/*
 * Simple payment-result screen built directly on AppCompatActivity instead of BaseActivity. It
 * inflates its layout and looks up three views, and the back icon is the only one that responds to
 * a click.
 */
package com.alleria.yiliaochaoren.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;

public class PaySuccessResultActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView ivBack;
    private TextView tvHome;
    private TextView tvWatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_success_result);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvHome = (TextView) findViewById(R.id.tv_home);
        tvWatch = (TextView) findViewById(R.id.tv_watch);
        // Only the back icon is registered with this listener, so the iv_back case in onClick is
        // the only one that can run.
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
