/*
 * Shows today's step count with progress toward 5000 steps, the user's gold total, three task
 * cards (share, sign in, claim yesterday's gold), an ad banner and a paged two-column goods grid.
 * Step counts come from local StepData rows keyed by a "yyyy-MM-dd" date string. Server data comes
 * back in stepData, which stores it in data, leftTitle, new_user_reward, yesGold and
 * is_take_reward; later clicks and dialogs read those fields. Each card click first checks the
 * isLogin preference and opens LoginActivity when it is false. Sign-in and claim requests go
 * through the presenter, and their success callbacks show a dialog and request stepData again so
 * the screen catches up.
 */
package com.alleria.yiliaochaoren.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.activity.GoodsDetailsActivity;
import com.alleria.yiliaochaoren.activity.LoginActivity;
import com.alleria.yiliaochaoren.activity.MyGoldActivity;
import com.alleria.yiliaochaoren.activity.ShareActivity;
import com.alleria.yiliaochaoren.activity.SignActivity;
import com.alleria.yiliaochaoren.activity.SportActivity;
import com.alleria.yiliaochaoren.adapter.GoodsAdapterList;
import com.alleria.yiliaochaoren.base.BaseFragment;
import com.alleria.yiliaochaoren.bean.GoodsListBean;
import com.alleria.yiliaochaoren.bean.SignBean;
import com.alleria.yiliaochaoren.bean.StepGoldBean;
import com.alleria.yiliaochaoren.bean.YestedayGoldBean;
import com.alleria.yiliaochaoren.customview.CircleLoadingView;
import com.alleria.yiliaochaoren.customview.CircleProgressBar;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.step.DbUtils;
import com.alleria.yiliaochaoren.step.StepData;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.StepGoldFragmentView;
import com.alleria.yiliaochaoren.view.StepNumber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fragment is its own presenter view, its own step listener (step is called with a live count)
 * and the click target for goods in the grid (exChange).
 */
public class StepGoldFragment extends BaseFragment<StepGoldFragmentView, Presenter<StepGoldFragmentView>> implements StepNumber, StepGoldFragmentView, GoodsAdapterList.OnClick {
    private RelativeLayout rl_btn_left, rl_btn_right, rl_share, rl_sign, rl_get;
    private ImageView iv_gold_img, iv_right_skip, iv_left_skip, iv_step_bg;
    private TextView tv_gold_num, tv_exercise_text, tv_num, tv_share_title, tv_share_content, tv_sign_title, tv_sign_content, tv_get_title, tv_get_content, tv_goods_title;
    private CircleLoadingView clv_jdt;
    private XBanner xb_banner;
    private ImageView rl_bg_1, rl_bg_2, rl_bg_3;
    private Calendar calendar;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rl_goods_list;
    /**
     * Goods page to request next. Refresh resets it to 1, load-more adds one, and goodsList clears
     * allList only when it is 1, so page 1 replaces the list and later pages append to it.
     */
    private int pageNumber = 1;
    private GoodsAdapterList goodsAdapterList;
    /**
     * Handed to the adapter in initData, so it is changed in place and followed by
     * notifyDataSetChanged rather than swapped for a new list.
     */
    private List<GoodsListBean.DataBean> allList = new ArrayList<>();
    private ClassicsFooter footer;
    private CircleProgressBar recommend_progressBar;
    private AlertDialog.Builder builder;
    /**
     * Today's steps as a percentage of 5000, recomputed in step and stepData before it is handed
     * to the progress bar.
     */
    private double newData;
    /**
     * Payload of the last stepData response with code 0. It stays null until then, and the sign,
     * claim and banner handlers send the user to LoginActivity while it is null, even if isLogin
     * is true.
     */
    private StepGoldBean.DataBean data;
    /**
     * Claim card title from the server label. It is restored in several places because the claim
     * card's title view is reset on resume and after clicks.
     */
    private String leftTitle;
    /**
     * Copied from the last stepData response; when it is 1 and the user is logged in, each time
     * the fragment becomes visible the new-user reward dialog is shown.
     */
    private int is_take_reward;
    private int new_user_reward, signin_gold_count;
    /**
     * Yesterday's claimable gold, computed in stepData and shown by showYstGold only after the
     * server accepts a claim.
     */
    private int yesGold;
    @Override
    public Presenter<StepGoldFragmentView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public View getLayoutId() {
        return getLayoutInflater().inflate(R.layout.fragment_step_gold, null);
    }

    @Override
    protected void initView() {
        rl_btn_left = mView.findViewById(R.id.rl_btn_left);
        iv_gold_img = mView.findViewById(R.id.iv_gold_img);
        tv_gold_num = mView.findViewById(R.id.tv_gold_num);
        rl_btn_right = mView.findViewById(R.id.rl_btn_right);
        tv_exercise_text = mView.findViewById(R.id.tv_exercise_text);
        iv_right_skip = mView.findViewById(R.id.iv_right_skip);
        clv_jdt = mView.findViewById(R.id.clv_jdt);
        tv_num = mView.findViewById(R.id.tv_num);
        rl_share = mView.findViewById(R.id.rl_share);
        rl_bg_1 = mView.findViewById(R.id.rl_bg_1);
        tv_share_title = mView.findViewById(R.id.tv_share_title);
        tv_share_content = mView.findViewById(R.id.tv_share_content);
        rl_sign = mView.findViewById(R.id.rl_sign);
        rl_bg_2 = mView.findViewById(R.id.rl_bg_2);
        tv_sign_title = mView.findViewById(R.id.tv_sign_title);
        tv_sign_content = mView.findViewById(R.id.tv_sign_content);
        rl_get = mView.findViewById(R.id.rl_get);
        rl_bg_3 = mView.findViewById(R.id.rl_bg_3);
        tv_get_title = mView.findViewById(R.id.tv_get_title);
        tv_get_content = mView.findViewById(R.id.tv_get_content);
        xb_banner = mView.findViewById(R.id.xb_banner);
        tv_goods_title = mView.findViewById(R.id.tv_goods_title);
        rl_goods_list = mView.findViewById(R.id.rl_goods_list);
        // Nested scrolling is turned off so the grid does not scroll on its own and moves with the
        // surrounding refresh layout content.
        rl_goods_list.setNestedScrollingEnabled(false);
        srl_refresh = mView.findViewById(R.id.srl_refresh);
        footer = mView.findViewById(R.id.footer);
        recommend_progressBar = mView.findViewById(R.id.recommend_progressBar);
        // A fixed value; nothing else in this fragment changes clv_jdt's progress.
        clv_jdt.setProgress(32);

    }

    @Override
    public void initListener() {
        // The fragment itself is passed as the click listener for the five cards; otherViewClick
        // sorts the clicks by view id.
        rl_btn_left.setOnClickListener(this);
        rl_btn_right.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        rl_get.setOnClickListener(this);
        srl_refresh.setEnableScrollContentWhenLoaded(true);
        xb_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {

                // position indexes data.getAd_info() in the same order that stepData used to build
                // the banner's image list. Type 2 opens ShareActivity, type 3 opens the ad's link
                // with an ACTION_VIEW intent, and any other type does nothing.
                boolean isLogin = (boolean) SPUtils.getData("isLogin", false);
                if (data != null && isLogin) {
                    StepGoldBean.DataBean.AdInfoBean ad_info = data.getAd_info().get(position);
                    if (ad_info.getType() == 2) {
                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        startActivity(intent);
                    } else if (ad_info.getType() == 3) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(ad_info.getLink()); //浏览器访问地址
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is closed at once, without waiting for the responses.
                // pageNumber is set back to 1 before the request, so the goodsList callback clears
                // the old items.
                srl_refresh.finishRefresh();
                pageNumber = 1;
                if (presenter != null) {
                    presenter.stepData();
                    presenter.goodsList(1, pageNumber);
                }
            }
        });
        srl_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more waits 1000 ms, then asks for the next page. finishLoadmore runs right
                // after the request is sent, not when the page arrives, and a zero finish duration
                // hides the footer without a delay.
                srl_refresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNumber++;
                        if (presenter != null) {
                            presenter.goodsList(1, pageNumber);
                        }
                        srl_refresh.finishLoadmore();
                        footer.setFinishDuration(0);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void initData() {
        // Two columns, with 24 px on the left and right and 50 px below each item. initData
        // requests only stepData; the first goods page comes from lazyLoadingData.
        goodsAdapterList = new GoodsAdapterList(allList, getActivity(), this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rl_goods_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(24, 0, 24, 50);
            }
        });
        rl_goods_list.setLayoutManager(gridLayoutManager);
        rl_goods_list.setAdapter(goodsAdapterList);
        presenter.stepData();
    }


    @Override
    public void otherViewClick(View view) {

        switch (view.getId()) {
            case R.id.rl_btn_left:
                if ((Boolean) SPUtils.getData("isLogin", false)) {
                    startActivity(new Intent(getActivity(), MyGoldActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }


                break;

            case R.id.rl_btn_right:
                if ((Boolean) SPUtils.getData("isLogin", false)) {
                    startActivity(new Intent(getActivity(), SportActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;

            case R.id.rl_share:
                if ((Boolean) SPUtils.getData("isLogin", false)) {
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;

            case R.id.rl_sign:
                // today_is_signin 1 means already signed today, so the sign history screen opens.
                // 0 sends a sign request whose answer arrives in sign. Any other value does
                // nothing.
                if (data != null && (Boolean) SPUtils.getData("isLogin", false)) {
                    if (data.getToday_is_signin() == 1) {
                        startActivity(new Intent(getActivity(), SignActivity.class));
                    } else if (data.getToday_is_signin() == 0) {
                        if (presenter != null) {
                            presenter.sign();
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }


                break;

            case R.id.rl_get:
                if (data != null && (Boolean) SPUtils.getData("isLogin", false)) {
                    // A claim is possible only when a StepData row for yesterday exists with a
                    // positive count. Otherwise the title is restored and a toast says only
                    // yesterday's gold can be claimed today.
                    int yesterdayStep = getYesterdayStep();
                    if (yesterdayStep > 0) {
                        if (presenter != null) {
                            // The dialog waits for yestedayGold's answer; see yestedayGold.
                            presenter.yestedayGold(yesterdayStep);
                        }
                    } else {
                        tv_get_title.setText(leftTitle);
                        ToastUtils.show("当天只能领取昨日金币，明天领取吧");
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
        }
    }


    /**
     * The dialog shows yesGold from the last stepData response, and its confirm text only
     * dismisses it. showSignDiaLog and showFirstDiaLog follow the same pattern with
     * signin_gold_count and new_user_reward.
     */
    private void showYstGold() {
        View inflate = getLayoutInflater().inflate(R.layout.gold_alert, null);
        TextView tv_enter = inflate.findViewById(R.id.tv_enter);
        TextView tv_sign_gold = inflate.findViewById(R.id.tv_sign_gold);
        tv_sign_gold.setText(yesGold + "");
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(inflate);
        dialog.show();
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void showSignDiaLog() {
        View inflate = getLayoutInflater().inflate(R.layout.sign_alert, null);
        TextView tv_enter = inflate.findViewById(R.id.tv_enter);
        TextView tv_sign_gold = inflate.findViewById(R.id.tv_sign_gold);
        tv_sign_gold.setText(signin_gold_count + "");
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(inflate);
        dialog.show();
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void showFirstDiaLog() {
        View inflate = getLayoutInflater().inflate(R.layout.first_alert, null);
        TextView tv_sign_gold = inflate.findViewById(R.id.tv_sign_gold);
        tv_sign_gold.setText("" + new_user_reward);
        TextView tv_enter = inflate.findViewById(R.id.tv_enter);
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(inflate);
        dialog.show();
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, step data is requested again. The new-user
        // dialog decision uses is_take_reward from the previous response, because the new one has
        // not arrived yet.
        if (isVisibleToUser) {
            presenter.stepData();
            if (is_take_reward == 1 && (Boolean) SPUtils.getData("isLogin", false)) {
                showFirstDiaLog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the claimed row is deleted, or once the date moves on, there is no positive count
        // for yesterday, so the claim card title is restored from leftTitle.
        int yesterdayStep = getYesterdayStep();
        if (yesterdayStep <= 0) {
            tv_get_title.setText(leftTitle);
        }
    }

    @Override
    public void lazyLoadingData() {
        if (presenter != null) {
            presenter.goodsList(1, pageNumber);
        }
    }

    @Override
    public void step(int step) {
        // tv_num is null until initView has run, so step counts that arrive earlier are dropped.
        // Progress is step / 5000 * 100; for example 1250 steps give 25 percent, 0 gives 0, and
        // 5000 or more gives 100.
        if (tv_num != null) {
            tv_num.setText(step + "");
            if (step > 0 && step < 5000) {
                Double dData = new Double(step);
                Double vData = new Double(5000);
                newData = dData / vData * 100;
                recommend_progressBar.setTargetPercent((float) newData);
                recommend_progressBar.postInvalidate();

            } else if (step == 0) {
                recommend_progressBar.setTargetPercent(0);
            } else {
                recommend_progressBar.setTargetPercent(100);
            }

            // The claim text changes only after a stepData response has set data. With a row for
            // yesterday it shows yesterday's claimable gold; otherwise it shows tomorrow's
            // estimate from the live count, for example 250 steps give ceil(2.5) = 3.
            if (data != null) {
                int t_gold = data.getStep_rate();
                int yesterdayStep = getYesterdayStep();

                if (yesterdayStep > 0) {
                    tv_get_content.setText("可领取昨日" + (int) Math.ceil(yesterdayStep * 0.01) + "金");
                } else {
                    tv_get_content.setText("明日可领取" + (int) Math.ceil(step * 0.01) + "金");
                }
            }
        }

    }

    @Override
    public void stepData(StepGoldBean stepGoldBean) {
        if (stepGoldBean != null) {
            if (stepGoldBean.getCode() == 0) {
                data = stepGoldBean.getData();
                tv_gold_num.setText(data.getTotal_gold_count() + "");
                leftTitle = stepGoldBean.getData().getLabel().getTake_gold().getTitle();
                new_user_reward = data.getNew_user_reward();
                // The three card backgrounds and texts come from data.getLabel(): share, signin
                // and take_gold, in that order.
                Glide.with(StepGoldFragment.this).load(data.getLabel().getShare().getImg()).into(rl_bg_1);
                tv_share_title.setText(data.getLabel().getShare().getTitle());
                tv_share_content.setText(data.getLabel().getShare().getContent());
                Glide.with(StepGoldFragment.this).load(data.getLabel().getSignin().getImg()).into(rl_bg_2);
                tv_sign_title.setText(data.getLabel().getSignin().getTitle());
                tv_sign_content.setText(data.getLabel().getSignin().getContent());
                Glide.with(StepGoldFragment.this).load(data.getLabel().getTake_gold().getImg()).into(rl_bg_3);
                int t_gold = data.getStep_rate();
                int yesterdayStep = getYesterdayStep();
                // Today's count is read from the local row rather than the live listener, using
                // the same 5000-step percentage as step.
                int todayData = getTodayData();
                tv_num.setText(todayData + "");
                if (todayData > 0 && todayData < 5000) {
                    Double dData = new Double(todayData);
                    Double vData = new Double(5000);
                    newData = dData / vData * 100;
                    recommend_progressBar.setTargetPercent((float) newData);
                } else if (todayData == 0) {
                    recommend_progressBar.setTargetPercent(0);
                } else {
                    recommend_progressBar.setTargetPercent(100);
                }
                if (yesterdayStep > 0) {
                    // Gold is one per hundred steps, rounded up. For example, 1234 steps give
                    // ceil(12.34) = 13 gold and 1 step gives 1. yesGold is kept so the claim
                    // dialog can show it once the server accepts the claim.
                    yesGold = (int) Math.ceil(yesterdayStep * 0.01);
                    tv_get_title.setText(leftTitle);
                    tv_get_content.setText("可领取昨日" + (int) Math.ceil(yesterdayStep * 0.01) + "金");
                } else {
                    tv_get_title.setText(leftTitle);
                    // With no row for yesterday, the card shows tomorrow's estimate from today's
                    // stored count, rounded up per hundred steps.
                    tv_get_content.setText("明日可领取" + (int) Math.ceil(todayData * 0.01) + "金");
                }
                // The banner gets the image URLs in ad_info order. The adapter loads
                // list.get(position) with Glide, so banner positions match ad_info indexes.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < data.getAd_info().size(); i++) {
                    list.add(data.getAd_info().get(i).getImage_url());
                }
                xb_banner.setData(list, null);

                xb_banner.setmAdapter(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {

                        Glide.with(getActivity()).load(list.get(position)).into((ImageView) view);

                    }


                });

                // Set last, after the UI has been filled, and read by setUserVisibleHint the next
                // time the fragment becomes visible.
                is_take_reward = data.getIs_take_reward();

            } else {
                Toast.makeText(getActivity(), stepGoldBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void sign(SignBean signBean) {
        if (signBean != null) {
            if (signBean.getCode() == 0) {
                signin_gold_count = signBean.getData().getAmount();
                showSignDiaLog();
                if (presenter != null) {
                    presenter.stepData();
                }
            }
        }
    }

    @Override
    public void yestedayGold(YestedayGoldBean yestedayGoldBean) {
        if (yestedayGoldBean != null) {
            if (yestedayGoldBean.getCode() == 0) {
                // Only an accepted claim shows the dialog, with yesGold from the last stepData
                // response.
                showYstGold();
                // The claimed day's StepData row is deleted, so getYesterdayStep then returns 0
                // and the claim button only shows the toast until the next day's row exists.
                DbUtils.deleteWhere(StepData.class, "today", new String[]{getYesterday()});
                if (presenter != null) {
                    presenter.stepData();
                }
            }
        }


    }

    @Override
    public void goodsList(GoodsListBean goodsListBean) {
        if (goodsListBean != null) {
            if (goodsListBean.getCode() == 0) {
                if (goodsListBean.getData().size() > 0) {
                    if (pageNumber == 1) {
                        allList.clear();
                    }
                    List<GoodsListBean.DataBean> data = goodsListBean.getData();
                    allList.addAll(data);
                    goodsAdapterList.notifyDataSetChanged();
                } else {
                    ToastUtils.show("没有更多商品了");
                }
            } else {
                Toast.makeText(getActivity(), goodsListBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up StepData rows whose today column equals yesterday's date string. Exactly one row
     * gives its step text parsed as an int, and zero or several rows give 0. A non-numeric step
     * text throws NumberFormatException.
     */
    private int getYesterdayStep() {
        List<StepData> list = DbUtils.getQueryByWhere(StepData.class, "today", new String[]{getYesterday()});
        if (list.size() != 0 && !list.isEmpty()) {
            if (list.size() == 1) {
                return Integer.parseInt(list.get(0).getStep());
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Today's date in the device's default time zone as "yyyy-MM-dd", matching the key used for
     * StepData rows.
     */
    private String getTodayDate() {
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String result = sdf.format(date);
        return result;
    }

    /**
     * Subtracting one day through Calendar handles month and year boundaries. Each call replaces
     * the calendar field with a fresh instance.
     */
    public String getYesterday() {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date time = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(time);
    }

    /**
     * Same lookup as getYesterdayStep, but keyed by today's date, with the same rules for zero,
     * several and non-numeric rows.
     */
    private int getTodayData() {
        List<StepData> list = DbUtils.getQueryByWhere(StepData.class, "today", new String[]{getTodayDate()});
        if (list.size() != 0 && !list.isEmpty()) {
            if (list.size() == 1) {
                return Integer.parseInt(list.get(0).getStep());
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void exChange(int id) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        intent.putExtra("goods_id", id);
        startActivity(intent);
    }

}
