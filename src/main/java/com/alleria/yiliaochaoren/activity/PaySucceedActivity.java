/*
 * Confirmation screen after a successful payment. initData reads the "endPay" and "reportId"
 * extras and shows the amount after a ￥ sign. The two buttons lead either back to MainActivity or
 * to the report, and each closes this screen.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.presenter.BasePresenter;

public class PaySucceedActivity extends BaseActivity {
    private Button btn_fanhui;
    private Button btn_chakan;
    private String money;
    /**
     * Report id from the extras, or -1 when none was passed; the view-report button does nothing
     * while it is -1.
     */
    private int report_id;
    private ImageView iv_succeed_img;
    private TextView tv_succeed_text;
    private TextView tv_succeed_price;
    private ImageView back;
    private TextView title;

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        iv_succeed_img = (ImageView) findViewById(R.id.iv_succeed_img);
        tv_succeed_text = (TextView) findViewById(R.id.tv_succeed_text);
        tv_succeed_price = (TextView) findViewById(R.id.tv_succeed_price);

        btn_fanhui = (Button) findViewById(R.id.btn_fanhui);
        btn_chakan = (Button) findViewById(R.id.btn_chakan);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        money = intent.getStringExtra("endPay");
        report_id = intent.getIntExtra("reportId",-1);
        // The back icon's listener is attached here, directly rather than through initListener,
        // and it only closes the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_succeed_price.setText("￥"+money);
    }

    @Override
    protected void initListener() {
        btn_fanhui.setOnClickListener(this);
        btn_chakan.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_fanhui:
                // Opens MainActivity and finishes this screen so it does not stay on the back
                // stack.
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_chakan:
                if (report_id != -1){
                    // Opens ResultReportActivity with the report id under "id", then finishes this
                    // screen.
                    Intent intent_report = new Intent(this,ResultReportActivity.class);
                    intent_report.putExtra("id",report_id);
                    startActivity(intent_report);
                    finish();
                }
                break;
        }
    }

    @Override
    public BasePresenter CreatPresenter() {
        // This screen makes no server calls, so it creates no presenter.
        return null;
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_pay_succeed;
    }
}
