/*
 * Shows shipping details for one record. initData reads the "id" extra, shows the spinner and asks
 * the presenter for the data. The presenter answers through queryWuliu, which fills in the
 * address, recipient, courier and tracking number, then lists the progress entries in a
 * RecyclerView. Pulling to refresh sends the same request again.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.WuliuListAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.QueryWuLiuBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.QueryWuLiuView;

public class QueryWuLiuActivity extends BaseActivity<QueryWuLiuView, Presenter<QueryWuLiuView>> implements QueryWuLiuView, SwipeRefreshLayout.OnRefreshListener {

    private ImageView back;
    private TextView title;
    private TextView tv_address;
    private TextView tv_details_address;
    private TextView tv_name;
    private TextView tv_mobile;
    private TextView tv_wuliu_no;
    private TextView tv_kdgs;
    private RecyclerView wuliujidu;
    private SwipeRefreshLayout srl_refresh;
    /**
     * Record id from the "id" extra (default -1), used for the first load and for every refresh.
     */
    private int id;

    @Override
    public Presenter<QueryWuLiuView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_details_address = (TextView) findViewById(R.id.tv_details_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_kdgs = (TextView) findViewById(R.id.tv_kdgs);
        tv_wuliu_no = (TextView) findViewById(R.id.tv_wuliu_no);
        wuliujidu = (RecyclerView) findViewById(R.id.wuliujidu);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
    }

    @Override
    public void initData() {
        // Measuring first lets the refresh indicator show even though setRefreshing(true) runs
        // before the first layout pass.
        srl_refresh.measure(0, 0);
        srl_refresh.setRefreshing(true);
        title.setText("物流详情");
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);

        if (presenter != null) {
            presenter.queryWuliu(id);
        }
    }

    @Override
    protected void initListener() {
        // Back clicks go to otherViewClick, and pull-to-refresh calls onRefresh.
        back.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(this);
    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void queryWuliu(QueryWuLiuBean bean) {
        // A null response is ignored; otherwise the spinner is stopped whether the request
        // succeeded or failed.
        if (bean != null) {
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            if (bean.getCode() == 0) {
                QueryWuLiuBean.DataBean data = bean.getData();
                tv_address.setText(data.getTitles());
                tv_details_address.setText(data.getAddress());
                tv_name.setText(data.getName());
                tv_mobile.setText(data.getMobile());
                tv_kdgs.setText(data.getExpress_company());
                tv_wuliu_no.setText(data.getExpress_number());
                // Each successful response builds a new adapter and layout manager, replacing the
                // whole progress list.
                WuliuListAdapter adapter = new WuliuListAdapter(data.getList(), this);
                wuliujidu.setLayoutManager(new LinearLayoutManager(this));
                wuliujidu.setAdapter(adapter);
            } else {
                // A non-zero code shows only the server message and leaves the previous details on
                // screen.
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off at once, so queryWuliu finds it already stopped when the
        // response arrives.
        srl_refresh.setRefreshing(false);
        if (presenter != null) {
            presenter.queryWuliu(id);
        }
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_query_wu_liu;
    }
}
