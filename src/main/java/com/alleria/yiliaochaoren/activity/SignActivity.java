/*
 * Shows the user's sign-in history. On start the presenter fetches it, and getSignDiary fills a
 * grid with the day items and sets the consecutive and total day counters.
 */
package com.alleria.yiliaochaoren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.SignAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.SignDiary;
import com.alleria.yiliaochaoren.customview.MyGridView;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.ISignDiaryView;

import java.util.List;

public class SignActivity extends BaseActivity<ISignDiaryView,Presenter<ISignDiaryView>> implements ISignDiaryView {

    private MyGridView day_item;
    private TextView tvLianxu;
    private TextView tvLeiji;
    private ImageView ivBack;
    private TextView tvTitle;

    @Override
    public Presenter<ISignDiaryView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        day_item = findViewById(R.id.day_item);
        tvLianxu = findViewById(R.id.tv_lianxu);
        tvLeiji = findViewById(R.id.tv_leiji);
        ivBack = findViewById(R.id.back);
        tvTitle = findViewById(R.id.title);

    }

    @Override
    public void initData() {
        tvTitle.setText("签到足迹");
        presenter.getSignDiary();
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_sign;
    }

    @Override
    public void getSignDiary(SignDiary signDiary) {
        // Null replies and any non-zero code are ignored without a message, leaving the grid and
        // the counters unchanged.
        if (signDiary!=null)
        {
            if (signDiary.getCode() == 0)
            {
                // SignAdapter turns each string in items into one grid cell.
                List<String> items = signDiary.getData().getItems();
                SignAdapter signAdapter = new SignAdapter(this,items);
                day_item.setAdapter(signAdapter);
                // Appending "" turns the day count into text, so 7 becomes "7". An int passed
                // straight to setText would be read as a string resource id. tvLianxu shows
                // consecutive days and tvLeiji shows total days.
                tvLianxu.setText(signDiary.getData().getContinuous_days()+"");
                tvLeiji.setText(signDiary.getData().getTotal_days()+"");
            }
        }
    }
}
