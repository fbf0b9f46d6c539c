/*
 * Lists the user's reports. initData starts the refresh spinner and calls myReportManage;
 * myReportList then puts the returned rows into a new adapter, stops the spinner and shows the
 * upload entry only when the list is empty. Pull-to-refresh repeats the same request. Tapping a
 * row calls back into Click, which opens the result screen for type 2 and the detail screen
 * otherwise, while the entry view opens the upload screen and closes this one.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.ReportItemAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.RePortManageBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.ReportManageView;

import java.util.ArrayList;
import java.util.List;

public class ReportManageActivity extends BaseActivity<ReportManageView, Presenter<ReportManageView>> implements SwipeRefreshLayout.OnRefreshListener, ReportItemAdapter.OnClick, ReportManageView {

    private ImageView back;
    private TextView title;
    private SwipeRefreshLayout srl_refresh;
    private RecyclerView rl_report_list;
    /**
     * Each response replaces this list instead of adding to it. It starts empty, so onResume shows
     * the entry until the first result arrives.
     */
    private List<RePortManageBean.DataBean> list = new ArrayList<RePortManageBean.DataBean>();
    private LinearLayout llEntry;

    /**
     * 布局文件
     *
     * @param savedInstanceState
     */
    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_report_manage;
    }

    @Override
    public Presenter<ReportManageView> CreatPresenter() {
        return new Presenter<>();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        rl_report_list = (RecyclerView) findViewById(R.id.rl_report_list);
        // Upload entry, held in the ll_invit view; it is visible only while the list is empty.
        llEntry = (LinearLayout) findViewById(R.id.ll_invit);
    }

    @Override
    public void initData() {
        title.setText("报告管理");

        /*************下拉刷新**************/
        srl_refresh.measure(0, 0);
        //设置SwipeRefreshLayout开始自动拉起刷新
        srl_refresh.setRefreshing(true);
        /************请求数据**************/
        if (presenter != null) {
            // The answer arrives in myReportList, which also stops the spinner started just above.
            presenter.myReportManage();
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(this);  //下拉刷新
        llEntry.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_invit:
                Intent intent = new Intent(ReportManageActivity.this,UploadingReportActivity.class);
                startActivity(intent);
                // This screen is finished, so backing out of the upload screen does not return
                // here.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the last loaded list without a new request. After a response with 3 rows, for
        // example, the entry stays hidden on every resume.
        if (list.size() > 0) {
            llEntry.setVisibility(View.GONE);
        } else {
            llEntry.setVisibility(View.VISIBLE);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.myReportManage();
        }
    }

    //条目点击事件
    @Override
    public void Click(int id, int typeid) {
        Log.d("statusid", typeid + "");
        // typeid 2 goes to ResultReportActivity and any other value to ReportDetailsActivity, both
        // with the row id.
        if (typeid == 2) {
            Intent intent = new Intent(this, ResultReportActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ReportDetailsActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    //跳转不同页面
    @Override
    public void physicianIntroduce(String message, int report_id) {

        // Either message opens ReportDetailsActivity with report_id.
        if (message.equals("解读中")) {
            Intent intent = new Intent(this, ReportDetailsActivity.class);
            intent.putExtra("id", report_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ReportDetailsActivity.class);
            intent.putExtra("id", report_id);
            startActivity(intent);
        }
    }

    //我的报告返回数据
    @Override
    public void myReportList(RePortManageBean rePortManageBean) {
        if (rePortManageBean != null) {
            // Stored before the code check, so even a response with a non-zero code decides the
            // entry's visibility from its data.
            list = rePortManageBean.getData();

            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }

            if (list.size() < 1) {
                llEntry.setVisibility(View.VISIBLE);
            } else {
                llEntry.setVisibility(View.GONE);
            }

            if (rePortManageBean.getCode() == 0) {
                final List<RePortManageBean.DataBean> data = rePortManageBean.getData();
                // A new adapter and layout manager are built for each response, so a refresh
                // rebuilds the list from scratch.
                ReportItemAdapter reportItemAdapter = new ReportItemAdapter(data, this, this);
                rl_report_list.setLayoutManager(new LinearLayoutManager(this));
                rl_report_list.setAdapter(reportItemAdapter);
            } else {
                Toast.makeText(this, rePortManageBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


    }
}
