/*
 * Shows the user's orders in five fixed tabs: all, awaiting payment, awaiting shipment, awaiting
 * receipt and completed. Each tab's page is an AllOrderFragment created with the status code at
 * the same index in types, so titles, fragments and types are read in step by position. The screen
 * has no presenter; its only action is the back button.
 */
package com.alleria.yiliaochaoren.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.customview.NotScrollViewpager;
import com.alleria.yiliaochaoren.orderfragment.AllOrderFragment;
import com.alleria.yiliaochaoren.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private TabLayout tablayout;
    private NotScrollViewpager viewpager;
    private List<String> titles=new ArrayList<>();
    /**
     * Only the size of this list is read, as the page count; the pages themselves are built in
     * getItem.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private  int[] arr={0,10,20,30,100};
    /**
     * Status codes as strings, indexed like titles; getItem parses the one at the page's position.
     */
    private List<String> types=new ArrayList<>();
    @Override
    public BasePresenter CreatPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (NotScrollViewpager) findViewById(R.id.viewpager);


    }

    @Override
    public void initData() {
        // Codes are added only when the list is empty, so a repeated call still leaves five
        // entries.
        if(types.isEmpty()) {
            types.add("0");
            types.add("10");
            types.add("20");
            types.add("30");
            types.add("100");
        }

        title.setText("全部订单");
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");
        fragments.add(new AllOrderFragment());
        fragments.add(new AllOrderFragment());
        fragments.add(new AllOrderFragment());
        fragments.add(new AllOrderFragment());
        fragments.add(new AllOrderFragment());

        // Fixed mode gives the five tabs equal width with no scrolling.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // getItem is called when the pager needs a page it has not built; for example position 2
        // reads "20", creates AllOrderFragment.newIntence(20) and shows under the title 待发货.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Log.d("getItem",position+"");
                return AllOrderFragment.newIntence(Integer.parseInt(types.get(position)));
            }

            @Override
            public int getCount() {
                // Five pages, matching the five titles and five codes.
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Creates one tab per page, labelled by getPageTitle.
        tablayout.setupWithViewPager(viewpager);
        // A limit of 5 is more than the four pages that can be offscreen, so all pages stay loaded
        // when switching tabs.
        viewpager.setOffscreenPageLimit(5);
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

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_order;
    }
}
