/*
 * Shows the user's step history. On start the presenter requests footprint data, and footPrint
 * fills a grid with per-day items and sets the all-time and current-month step totals.
 */
package com.alleria.yiliaochaoren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.AdapterDate;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.FotPrintBean;
import com.alleria.yiliaochaoren.customview.MyGridView;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.FootPrintView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SportActivity extends BaseActivity<FootPrintView, Presenter<FootPrintView>> implements FootPrintView {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private TextView tvTitle;
    private MyGridView day_item;
    private List<String> tmpTR;
    private ImageView ivBack;
    private TextView tvLianxu;
    private TextView tvLeiji;

    @Override
    public Presenter<FootPrintView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        day_item = findViewById(R.id.day_item);
        tvLianxu = findViewById(R.id.tv_lianxu);
        tvLeiji = findViewById(R.id.tv_leiji);
        ivBack = findViewById(R.id.back);
        tvTitle = findViewById(R.id.title);

        // Back is wired up here directly, so initListener and otherViewClick have nothing to
        // handle.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar months count from zero, so one is added: in March MONTH is 2 and month becomes
        // 3. HOUR is the 12-hour field.
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);// 获取当前日期
        hour = cal.get(Calendar.HOUR);
        minute = cal.get(Calendar.MINUTE);

        tvTitle.setText("运动足迹");
        tmpTR = new ArrayList<>();
        presenter.FootPrint();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void otherViewClick(View view) {

    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_sport;
    }

    @Override
    public void footPrint(FotPrintBean fotPrintBean) {
        if (fotPrintBean!=null)
        {
            // Only code 0 updates the screen; null replies and other codes leave it as it was.
            if (fotPrintBean.getCode() == 0)
            {
                List<FotPrintBean.DataBean.ItemsBean> items = fotPrintBean.getData().getItems();
                List<String> list = new ArrayList<>();
                // AdapterDate receives the item beans directly, one per grid cell.
                AdapterDate adapterDate = new AdapterDate(this,items);
                // tvLeiji gets the all-time total and tvLianxu the current month's total.
                // Appending "" makes setText show the numbers as text instead of treating them as
                // resource ids.
                tvLeiji.setText(fotPrintBean.getData().getTotal_steps()+"");
                tvLianxu.setText(fotPrintBean.getData().getCurr_month_total_steps()+"");
                day_item.setAdapter(adapterDate);

            }
        }
    }
}
