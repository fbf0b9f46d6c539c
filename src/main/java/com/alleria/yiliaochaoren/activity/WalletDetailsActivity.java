/*
 * Shows account detail records on three swipeable pages behind a tab row with "all", "expenditure"
 * and "in" tabs. Each page is a UserAccountDetailFragment built with an int argument. Tabs,
 * underline views and pages share an index, and singleChoice recolours the tab row to match the
 * page, whether the change came from a tab click or a swipe. No presenter is created.
 */
package com.alleria.yiliaochaoren.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.orderfragment.UserAccountDetailFragment;
import com.alleria.yiliaochaoren.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailsActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private RelativeLayout rl_all;
    private TextView tv_all;
    private View view_all;
    private RelativeLayout rl_expenditure;
    private TextView tv_expenditure;
    private View view_zhichu;
    private RelativeLayout rl_in;
    private TextView tv_in;
    private View view_in;
    private RecyclerView lv_details_list;

    private ViewPager viewpager;
    /**
     * textViews and views line up by index with fragments: 0 all, 1 expenditure, 2 in.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        rl_all = findViewById(R.id.rl_all);
        tv_all = findViewById(R.id.tv_all);
        view_all = findViewById(R.id.view_all);
        rl_expenditure = findViewById(R.id.rl_expenditure);
        tv_expenditure = findViewById(R.id.tv_expenditure);
        view_zhichu = findViewById(R.id.view_zhichu);
        rl_in = findViewById(R.id.rl_in);
        tv_in = findViewById(R.id.tv_in);
        view_in = findViewById(R.id.view_in);
        viewpager = findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        title.setText("明细");
        textViews.add(tv_all);
        textViews.add(tv_expenditure);
        textViews.add(tv_in);
        views.add(view_all);
        views.add(view_zhichu);
        views.add(view_in);
        // Arguments follow tab order as 0, 2, 1: the expenditure page gets 2 and the in page gets
        // 1, so reordering tabs means moving these arguments with them.
        fragments.add(UserAccountDetailFragment.newIntence(0));
        fragments.add(UserAccountDetailFragment.newIntence(2));
        fragments.add(UserAccountDetailFragment.newIntence(1));
        // The adapter hands out the prebuilt fragments, so the list must be filled before the
        // adapter reads getCount.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // 3 - 1 = 2 offscreen pages, so all three pages stay alive and are not rebuilt when
        // switching.
        viewpager.setOffscreenPageLimit(fragments.size() - 1);//设置viewpager的缓存界面数
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the highlight here; tab clicks call singleChoice themselves.
                singleChoice(position);
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first page is shown without a page-change event, so its tab is highlighted by hand.
        singleChoice(0);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        rl_all.setOnClickListener(this);
        rl_expenditure.setOnClickListener(this);
        rl_in.setOnClickListener(this);
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_wallet_details;
    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_all:
                // Sets the page and the highlight together, so tabs and pager stay in step.
                viewpager.setCurrentItem(0);
                singleChoice(0);
                break;
            case R.id.rl_expenditure:
                viewpager.setCurrentItem(1);
                singleChoice(1);
                break;
            case R.id.rl_in:
                viewpager.setCurrentItem(2);
                singleChoice(2);
                break;
        }
    }
//修改颜色
    private void singleChoice(int i) {
        for (int j = 0; j < textViews.size(); j++) {
            if (j == i) {
                textViews.get(j).setTextColor(Color.parseColor("#333333"));
                views.get(j).setBackgroundColor(Color.parseColor("#98C6FF"));
            } else {
                textViews.get(j).setTextColor(Color.parseColor("#999999"));
                views.get(j).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    @Override
    public BasePresenter CreatPresenter() {
        // Returns null, so this screen has no presenter.
        return null;
    }
}
