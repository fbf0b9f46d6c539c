/*
 * Shows a doctor's reading of a report. initData reads the "id" extra and calls getResult; the
 * getResult callback keeps the DataBean and fills in the doctor's picture, name and title plus the
 * diagnosis, analysis and advice. Tapping the doctor row opens WebActivity with the doctor's page
 * URL from that data.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.ResultReport;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.IResultReportView;

public class ResultReportActivity extends BaseActivity<IResultReportView, Presenter<IResultReportView>> implements IResultReportView {

    private RelativeLayout rlDetail;
    private SimpleDraweeView sdvImg;
    private TextView tvName;
    private TextView tvPosition;
    private TextView tvResult;
    private TextView tvdocResult;
    private ImageView ivBack;
    private TextView advice;
    /**
     * Set only by a successful getResult; the row click depends on it.
     */
    private ResultReport.DataBean data;

    /**
     * 布局文件
     *
     * @param savedInstanceState
     */
    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_result_report;
    }

    @Override
    public Presenter<IResultReportView> CreatPresenter() {
        return new Presenter<>();
    }

    /**
     * 初始化控件
     */

    @Override
    public void initView() {
        rlDetail = findViewById(R.id.rl_detail);
        sdvImg = findViewById(R.id.sdv_head);
        tvName = findViewById(R.id.tv_name);
        tvPosition = findViewById(R.id.tv_position);
        tvResult = findViewById(R.id.tv_result);
        tvdocResult = findViewById(R.id.tv_docresult);
        advice = findViewById(R.id.tv_advice);
        ivBack = findViewById(R.id.back);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // 0 is both the fallback and the value that skips the request, so a missing id sends
        // nothing and the views stay empty.
        int id = intent.getIntExtra("id", 0);
        if (id != 0) {
            presenter.getResult(id);
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        rlDetail.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_detail:
                // data is only set after a successful getResult; a tap before then does nothing.
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("h5", data.getDocter_h5_url());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getResult(ResultReport resultReport) {
        // A null response or a non-zero code is ignored without a message, which leaves data null
        // and the row unresponsive.
        if(resultReport != null && resultReport.getCode() == 0) {
            data = resultReport.getData();
            // SimpleDraweeView loads the picture from the URI string.
            sdvImg.setImageURI(data.getDocter_ico());
            tvName.setText(data.getDocter_name());
            tvPosition.setText(data.getDocter_title());
            tvResult.setText(data.getDiagnosis());
            tvdocResult.setText(data.getAnalysis());
            advice.setText(data.getAdvice());
        }
    }
}
