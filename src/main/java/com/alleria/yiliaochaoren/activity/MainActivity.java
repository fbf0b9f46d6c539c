/*
 * Main screen that hosts three fragments in a non-swipeable ViewPager and switches between them
 * with a three-item bottom bar. It also starts and binds StepService, and forwards each step count
 * the service reports to the StepGoldFragment at index 1. The fragment list, the two icon arrays
 * and the icon and text view lists are all indexed by tab position (0 report, 1 gold, 2 centre),
 * so their orders must stay aligned. Back is intercepted so the task moves to the background
 * instead of the activity finishing.
 */
package com.alleria.yiliaochaoren.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.InitialBean;
import com.alleria.yiliaochaoren.customview.NotScrollViewpager;
import com.alleria.yiliaochaoren.fragment.PersonalCentreFragment;
import com.alleria.yiliaochaoren.fragment.ReportUnscrambleFragment;
import com.alleria.yiliaochaoren.fragment.StepGoldFragment;
import com.alleria.yiliaochaoren.presenter.BasePresenter;
import com.alleria.yiliaochaoren.step.StepService;
import com.alleria.yiliaochaoren.step.UpdateUiCallBack;
import com.alleria.yiliaochaoren.view.StepNumber;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {


    private ArrayList<Fragment> fragments;
    private LinearLayout ll_bottom;
    private LinearLayout ll_report;
    private ImageView iv_report_img;
    private TextView tv_report_text;
    private LinearLayout ll_gold;
    private ImageView iv_gold_img;
    private TextView tv_gold_text;
    private LinearLayout ll_centre;
    private ImageView iv_centre_img;
    private TextView tv_centre_text;
    private NotScrollViewpager main_content;
    private List<InitialBean.DataBean> upgrade = new ArrayList<>();
    long lastTime = 0;
    private StepNumber stepNumber;
    private TextView tv_step_num;

    private boolean isBind = false;
    private String content;
    private TextView tvContent;
    private int choosePos = 0;
    /**
     * Icons for the selected tab, in tab order. icon holds the unselected icons in the same order.
     */
    private Integer[] chooseIcon = {
            R.drawable.icon_report_sure,
            R.drawable.icon_gold_sure,
            R.drawable.icon_centre_sure
    };
    private Integer[] icon = {
            R.drawable.icon_report_nor,
            R.drawable.icon_gold_nor,
            R.drawable.icon_centre_nor
    };
    /**
     * Filled by init in tab order, so index i matches chooseIcon[i], icon[i] and fragments.get(i).
     */
    private List<ImageView> iconList = new ArrayList<>();
    private List<TextView> txtList = new ArrayList<>();

    @Override
    public void initView() {
        // 内容ViewPager
        main_content = (NotScrollViewpager) findViewById(R.id.main_content);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // 报告破译image
        ll_report = (LinearLayout) findViewById(R.id.ll_report);
        iv_report_img = (ImageView) findViewById(R.id.iv_report_img);
        tv_report_text = (TextView) findViewById(R.id.tv_report_text);
        // 赚金币image
        ll_gold = (LinearLayout) findViewById(R.id.ll_gold);
        iv_gold_img = (ImageView) findViewById(R.id.iv_gold_img);
        tv_gold_text = (TextView) findViewById(R.id.tv_gold_text);
        // 个人中心image
        ll_centre = (LinearLayout) findViewById(R.id.ll_centre);
        iv_centre_img = (ImageView) findViewById(R.id.iv_centre_img);
        tv_centre_text = (TextView) findViewById(R.id.tv_centre_text);
        // Fragments are created before init and initViewPager, because both the adapter and the
        // step callback read this list.
        fragments = getFragments();
        init();
        initViewPager();
    }

    @Override
    public void initData() {
        //这里启动 步数监听
        setupService();
    }

    /**
     * 发现新版本升级
     */

    private void showFirstDiaLog() {
        View view = getLayoutInflater().inflate(R.layout.version_alert, null);
        TextView upgradeView = (TextView) view.findViewById(R.id.tv_upgrade);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        final Dialog dialog = new Dialog(MainActivity.this, R.style.Dialog);
        dialog.setContentView(view);
        dialog.show();
        upgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    @Override
    protected void initListener() {
        ll_report.setOnClickListener(this);
        ll_gold.setOnClickListener(this);
        ll_centre.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            // 点击 报告破译
            case R.id.ll_report:
                tabSelected(0);
                break;
            // 点击 查看金币
            case R.id.ll_gold:
                tabSelected(1);
                break;
            // 点击 个人中心
            case R.id.ll_centre:
                tabSelected(2);
                break;
        }
    }

    private void initViewPager() {
        // The adapter returns the prebuilt instances, so fragments.get(1) is the same
        // StepGoldFragment object the step callback updates.
        main_content.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With 3 fragments the limit is 2, so every page stays attached and is not recreated when
        // the user switches tabs.
        main_content.setOffscreenPageLimit(fragments.size() - 1);
    }

    private void init() {

        iconList.add(iv_report_img);
        iconList.add(iv_gold_img);
        iconList.add(iv_centre_img);

        txtList.add(tv_report_text);
        txtList.add(tv_gold_text);
        txtList.add(tv_centre_text);

    }

    public ArrayList<Fragment> getFragments() {
        // Insertion order defines tab positions. The step callback relies on StepGoldFragment
        // staying at index 1.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ReportUnscrambleFragment());
        fragments.add(new StepGoldFragment());
        fragments.add(new PersonalCentreFragment());
        return fragments;
    }

    private void tabSelected(int position) {
        // Switches pages without a scroll animation, then recolors every tab. For example,
        // tabSelected(1) gives the gold tab chooseIcon[1] and the highlight color, while tabs 0
        // and 2 get icon[0] and icon[2] and grey-toned text.
        main_content.setCurrentItem(position, false);
        // The loop bound is fragments.size(), so iconList, txtList and both icon arrays need at
        // least that many entries.
        for (int i = 0; i < fragments.size(); i++) {
            if (position == i) {
                iconList.get(i).setImageResource(chooseIcon[i]);
                txtList.get(i).setTextColor(Color.parseColor("#98C6FF"));
            } else {
                iconList.get(i).setImageResource(icon[i]);
                txtList.get(i).setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background and consumes the key, so this activity is
        // not finished and the service binding stays in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    //这里启动 步数监听

    private void setupService() {
        Intent intent = new Intent(this, StepService.class);
        // Binding with BIND_AUTO_CREATE creates the service if needed. isBind records whether the
        // bind succeeded, so onDestroy only unbinds a connection that exists.
        isBind = bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Also starting the service keeps it running after this activity unbinds.
        startService(intent);
    }

    /**
     * The connection's callback reads fragments, so the list must already be filled by initView
     * when the service connects.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casting to StepBinder assumes the service returns its own binder in the same
            // process.
            StepService stepService = ((StepService.StepBinder) service).getService();
            //注册步数更新回调
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int stepCount) {
                    ((StepGoldFragment) fragments.get(1)).step(stepCount);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if bindService returned true. The started service itself is not stopped
        // here.
        if (isBind) this.unbindService(conn);
    }

    @Override
    public BasePresenter CreatPresenter() {
        return null;
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }
}
