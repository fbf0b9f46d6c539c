/*
 * Shows a health-report screen with a top and a center image banner, two report tiles, a
 * health-management grid and a horizontal doctor list, all filled from one ReportUnscrambleBean
 * response. The presenter's report() is requested on lazy load, on each resume and on
 * pull-to-refresh, and the result arrives in report(). That method rebuilds every section and
 * stores the banner lists and health list that the click listeners later index by position. The
 * two report tiles and the grid items read the "isLogin" flag from SPUtils and send the user to
 * LoginActivity when it is false.
 */
package com.alleria.yiliaochaoren.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.activity.BloodActivity;
import com.alleria.yiliaochaoren.activity.BloodGlucoseActivity;
import com.alleria.yiliaochaoren.activity.BodyActivity;
import com.alleria.yiliaochaoren.activity.LoginActivity;
import com.alleria.yiliaochaoren.activity.ReportManageActivity;
import com.alleria.yiliaochaoren.activity.UploadingReportActivity;
import com.alleria.yiliaochaoren.activity.WebActivity;
import com.alleria.yiliaochaoren.activity.WeightManageActivity;
import com.alleria.yiliaochaoren.adapter.GVManageAdapter;
import com.alleria.yiliaochaoren.adapter.MedicAdapter;
import com.alleria.yiliaochaoren.base.BaseFragment;
import com.alleria.yiliaochaoren.bean.ReportUnscrambleBean;
import com.alleria.yiliaochaoren.customview.MyGridView;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.ReportUnscrambleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MedicAdapter.EventMonitor so taps on doctor items come back through OnCkick. It
 * implements ReportUnscrambleView so the presenter can deliver data to report().
 */
public class ReportUnscrambleFragment extends BaseFragment<ReportUnscrambleView, Presenter<ReportUnscrambleView>> implements MedicAdapter.EventMonitor, ReportUnscrambleView {

    private SmartRefreshLayout srl_refresh;
    /**
     * Kept from the last report() so the top banner click listener can map a tapped position back
     * to its type and link.
     */
    private List<ReportUnscrambleBean.DataBean.TopBannerBean> top_banner;
    private XBanner banner;
    private LinearLayout ll_uploading_report;
    private LinearLayout ll_report_manage;
    private XBanner banner2;
    private MyGridView gv_manage_list;
    /**
     * Kept from the last report() for the same position lookup by the center banner click
     * listener.
     */
    private List<ReportUnscrambleBean.DataBean.CenterBannerBean> center_banner;
    private RecyclerView rl_medic_list;
    private ImageView iv_shangchuan_img;
    private TextView tv_report_name;
    private ImageView iv_manage_img;
    private TextView tv_manage_name;
    private TextView tv_jiankangguanli;
    private TextView tv_doctor_name;
    /**
     * Starts empty so onResume can clear it before the first response. report() replaces it with
     * the response's list, and the grid click listener reads the item type from it by position.
     */
    private List<ReportUnscrambleBean.DataBean.HealthManageBean.ListBeanX> healthList = new ArrayList<>();
    /**
     * Written only by the upload tile branch of otherViewClick. The grid listener reads its own
     * local copy of the flag instead.
     */
    private boolean isLogin = false;

    @Override
    public Presenter<ReportUnscrambleView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public View getLayoutId() {
        // Inflates with a null parent, so the layout is not attached to any container here.
        return getLayoutInflater().inflate(R.layout.fragment_report_unscramble,null);
    }

    @Override
    protected void initView() {
        // Every widget is looked up from mView here. This must run before initListener and
        // report(), which dereference these fields.
        srl_refresh = (SmartRefreshLayout) mView.findViewById(R.id.srl_refresh);
        banner = (XBanner) mView.findViewById(R.id.banner);
        ll_uploading_report = (LinearLayout) mView.findViewById(R.id.ll_uploading_report);
        ll_report_manage = (LinearLayout) mView.findViewById(R.id.ll_report_manage);
        banner2 = (XBanner) mView.findViewById(R.id.banner2);
        gv_manage_list = (MyGridView) mView.findViewById(R.id.gv_manage_list);
        rl_medic_list = (RecyclerView) mView.findViewById(R.id.rl_medic_list);
        iv_shangchuan_img = (ImageView) mView.findViewById(R.id.iv_shangchuan_img);
        tv_report_name = (TextView) mView.findViewById(R.id.tv_report_name);
        iv_manage_img = (ImageView) mView.findViewById(R.id.iv_manage_img);
        tv_manage_name = (TextView) mView.findViewById(R.id.tv_manage_name);
        tv_jiankangguanli = (TextView) mView.findViewById(R.id.tv_jiankangguanli);
        tv_doctor_name = (TextView) mView.findViewById(R.id.tv_doctor_name);
    }

    @Override
    public void initListener() {
        // The fragment itself is passed as the click listener, and otherViewClick switches on the
        // ids of these two tiles.
        ll_uploading_report.setOnClickListener(this);
        ll_report_manage.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once instead of after the data returns, so it
                // never waits on the request.
                srl_refresh.finishRefresh();
                if (presenter != null) {
                    presenter.report();
                }
            }
        });
        // The tapped position indexes top_banner, which report() walks in the same order as the
        // image URL list given to the banner. Type 2 opens WebActivity with from=1 and the item's
        // desc as title. Type 3 hands the link to ACTION_VIEW, and any other type does nothing.
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                ReportUnscrambleBean.DataBean.TopBannerBean topBannerBean = top_banner.get(position);
                if (topBannerBean.getType() == 2){
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("from",1);
                    intent.putExtra("title",topBannerBean.getDesc());
                    intent.putExtra("url",topBannerBean.getLink());
                    startActivity(intent);
                }else if (topBannerBean.getType() == 3){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // With ACTION_VIEW the system chooses an app for the link, for example a
                    // browser for an http address.
                    Uri content_url = Uri.parse(topBannerBean.getLink());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
        // Same routing by type as the top banner, looked up in center_banner.
        banner2.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                ReportUnscrambleBean.DataBean.CenterBannerBean centerBannerBean = center_banner.get(position);
                if (centerBannerBean.getType() == 2){
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("from",1);
                    intent.putExtra("title",centerBannerBean.getDesc());
                    intent.putExtra("url",centerBannerBean.getLink());
                    startActivity(intent);
                }else if (centerBannerBean.getType() == 3){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(centerBannerBean.getLink());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });

        gv_manage_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local shadows the field and is read fresh on every tap, defaulting to false
                // when unset.
                boolean isLogin = (boolean) SPUtils.getData("isLogin", false);
                if (isLogin){
                    // The item type arrives as a string and is parsed here, so a non-numeric value
                    // throws NumberFormatException. Values 1 to 4 open the blood pressure, blood
                    // glucose, weight and body screens, each receiving the same number as extra
                    // "type", and other numbers do nothing. For example, "3" opens
                    // WeightManageActivity with type 3.
                    int type = Integer.parseInt(healthList.get(position).getType());
                    switch (type){
                        case 1:
                            Intent intent_blood_pressure = new Intent(getActivity(), BloodActivity.class);
                            intent_blood_pressure.putExtra("type",type);
                            startActivity(intent_blood_pressure);
                            break;
                        case 2:
                            Intent intent_blood_sugar = new Intent(getActivity(), BloodGlucoseActivity.class);
                            intent_blood_sugar.putExtra("type",type);
                            startActivity(intent_blood_sugar);
                            break;
                        case 3:
                            Intent intent_weight = new Intent(getActivity(), WeightManageActivity.class);
                            intent_weight.putExtra("type",type);
                            startActivity(intent_weight);
                            break;
                        case 4:
                            Intent intent_body = new Intent(getActivity(), BodyActivity.class);
                            intent_body.putExtra("type",type);
                            startActivity(intent_body);
                            break;
                    }

                }else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void otherViewClick(View view) {
        // Both tiles require login, with the flag defaulting to false when it was never stored.
        switch (view.getId()) {
            case R.id.ll_uploading_report:
                // Unlike the report manage branch, this one stores the flag in the field.
                isLogin = (boolean) SPUtils.getData("isLogin", false);
                if (isLogin) {
                    startActivity(new Intent(getActivity(), UploadingReportActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_report_manage:
                if ((boolean) SPUtils.getData("isLogin", false)) {
                    startActivity(new Intent(getActivity(), ReportManageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void lazyLoadingData() {
        Log.e("TAG", "ReportUnscrambleFragment");
        // Loads data the first time the fragment is lazily shown, skipped while no presenter is
        // attached.
        if (presenter != null){
            presenter.report();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first, so report() can be requested both here and
        // from lazyLoadingData.
        super.onResume();
        if (healthList != null){
            if (presenter != null) {
                // The list is cleared only when a presenter exists, and the grid is told, so no
                // tile is left to tap between the clear and the next report().
                healthList.clear();
                if (gv_manage_list.getAdapter() != null) {
                    ((GVManageAdapter) gv_manage_list.getAdapter()).notifyDataSetChanged();
                }
            }
        }
            presenter.report();
    }

    @Override
    public void OnCkick(final String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("h5",url);
        startActivity(intent);
    }

    @Override
    public void report(ReportUnscrambleBean reportUnscrambleBean) {
        // A null response is ignored. Code 0 means success, and any other code shows the server
        // message as a toast and leaves the current views unchanged.
        if (reportUnscrambleBean != null) {
            if (reportUnscrambleBean.getCode() == 0) {
                ReportUnscrambleBean.DataBean data = reportUnscrambleBean.getData();
                top_banner = data.getTop_banner();
                // The URLs are collected in the same index order as top_banner, so banner page i
                // loads URL i and a tap on page i finds bean i.
                final List<String> topBanner = new ArrayList<>();
                for (int i = 0; i < top_banner.size(); i++) {
                    topBanner.add(top_banner.get(i).getImage_url());
                }

                banner.setData(topBanner, null);
                // Each page is loaded with Glide, which casts the page view to ImageView.
                banner.setmAdapter(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        Glide.with(getActivity())
                                .load(topBanner.get(position))
                                .into((ImageView) view);
                    }
                });

                // The report list must hold at least two entries, or get(1) throws
                // IndexOutOfBoundsException. Entry 0 fills the upload tile and entry 1 fills the
                // manage tile.
                ReportUnscrambleBean.DataBean.ReportBean report = data.getReport();
                Glide.with(getActivity())
                        .load(report.getList().get(0).getImage())
                        .into(iv_shangchuan_img);
                tv_report_name.setText(report.getList().get(0).getName());
                Glide.with(getActivity())
                        .load(report.getList().get(1).getImage())
                        .into(iv_manage_img);
                tv_manage_name.setText(report.getList().get(1).getName());

                // Built the same way as the top banner, so positions in centreBanner and
                // center_banner line up.
                center_banner = data.getCenter_banner();
                final List<String> centreBanner = new ArrayList<>();
                for (int i = 0; i < center_banner.size(); i++) {
                    centreBanner.add(center_banner.get(i).getImage_url());
                }

                banner2.setData(centreBanner, null);
                banner2.setmAdapter(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        Glide.with(getActivity())
                                .load(centreBanner.get(position))
                                .into((ImageView) view);
                    }
                });

                ReportUnscrambleBean.DataBean.HealthManageBean health_manage = data.getHealth_manage();
                tv_jiankangguanli.setText(health_manage.getTitle());
                // The field is replaced by the response's list instead of being refilled, and a
                // new adapter is built around it. The grid and its click listener therefore share
                // the same list object.
                healthList = health_manage.getList();
                GVManageAdapter gvManageAdapter = new GVManageAdapter(healthList, getActivity());
                gv_manage_list.setAdapter(gvManageAdapter);
                gvManageAdapter.notifyDataSetChanged();

                ReportUnscrambleBean.DataBean.DocterBean docter = data.getDocter();
                // Items from this list are shown by MedicAdapter, which reports taps back through
                // OnCkick because this fragment is passed as its EventMonitor.
                List<ReportUnscrambleBean.DataBean.DocterBean.ListBeanXX> docterList = docter.getList();
                tv_doctor_name.setText(docter.getTitle());
                MedicAdapter medicAdapter = new MedicAdapter(getActivity(), docterList, this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                // Horizontal orientation makes the doctor list scroll sideways in a single row.
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rl_medic_list.setLayoutManager(linearLayoutManager);
                rl_medic_list.setAdapter(medicAdapter);
            } else {
                Toast.makeText(getActivity(), reportUnscrambleBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initData() {

    }


}
