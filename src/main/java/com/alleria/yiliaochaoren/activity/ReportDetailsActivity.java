/*
 * Shows one uploaded report. initData reads the "id" extra and asks the presenter for its detail;
 * the reprotDetail callback then fills the text fields, keeps the returned DataBean and sets the
 * action button by status. For status 1 it also asks for order info, and orderInfo later adds the
 * price to that same button label. Thumbnails fill a grid, and tapping one opens a full-screen
 * pager over the original images, starting at the tapped position. The explain dialog is kept in a
 * field so that its OK button can close it later.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.SignImgAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.BindWchat;
import com.alleria.yiliaochaoren.bean.OrderInfoBeans;
import com.alleria.yiliaochaoren.bean.PayWechatBean;
import com.alleria.yiliaochaoren.bean.ReprotDetaileBean;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.bean.WXPayResultBean;
import com.alleria.yiliaochaoren.customview.MyGridView;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.OrderDetailsView;
import com.alleria.yiliaochaoren.view.ReprotDetailsView;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailsActivity extends BaseActivity<ReprotDetailsView, Presenter<ReprotDetailsView>> implements ReprotDetailsView, OrderDetailsView {
    private ImageView iv_back;
    private TextView title;
    private TextView tv_explain;
    private TextView tv_physical_name;
    private TextView tv_choice_date;
    private TextView tv_sex;
    private TextView tv_hospital;
    private TextView tv_mobile;
    private TextView tv_message;
    private Button btn_unscramble;
    private MyGridView img_gridview;
    /**
     * Report id from the launching intent, or -1 when the extra is missing; it is passed to the
     * presenter either way.
     */
    private int id;
    private TextView tv_content;
    private TextView tv_content2;
    private Button btn_ok;
    /**
     * Dialog from showExplain. It is assigned as the dialog is shown, which is also the only time
     * btn_ok exists to be clicked.
     */
    private AlertDialog builder;
    private TextView tvNum;
    /**
     * Id of the loaded report, copied from data. The order lookup and the order screen both use
     * this instead of the intent id.
     */
    private int report_id;
    /**
     * Order total as text from orderInfo; it is only used in the button label.
     */
    private String price;
    /**
     * Full-size image URLs. The pager shows these, while the grid shows the thumbnails.
     */
    private List<String> original_items;
    /**
     * Last successful detail. It stays null until reprotDetail gets code 0, and the button click
     * checks for that.
     */
    private ReprotDetaileBean.DataBean data;

    @Override
    public int getLayout(Bundle savedInstanceState) {

        return R.layout.activity_report_details;
    }

    @Override
    public Presenter<ReprotDetailsView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        title = findViewById(R.id.title);
        tv_explain = findViewById(R.id.tv_explain);
        tv_physical_name = findViewById(R.id.tv_physical_name);
        tv_choice_date = findViewById(R.id.tv_choice_date);
        tv_sex = findViewById(R.id.tv_sex);
        tv_hospital = findViewById(R.id.tv_hospital);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_message = findViewById(R.id.tv_message);
        btn_unscramble = findViewById(R.id.btn_unscramble);
        img_gridview = findViewById(R.id.img_gridview);
        tvNum = findViewById(R.id.tv_num);
        // The tapped grid position i becomes the start index into original_items, so thumbnails
        // and originals must be in the same order. Before the detail loads, the grid has no
        // adapter, so no tap can arrive while original_items is null.
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                checkDatu(i, (ArrayList<String>) original_items);
            }
        });
    }

    @Override
    public void initData() {
        title.setText("报告详情");
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        if (presenter != null) {
            // The answer arrives in reprotDetail.
            presenter.reprotDetail(id);
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        btn_unscramble.setOnClickListener(this);
        tv_explain.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_explain:
                showExplain();
                break;
            case R.id.btn_ok:

                // builder was set when showExplain built the dialog holding btn_ok. The dialog is
                // not cancelable, so this is how it closes.
                builder.dismiss();
                break;
            //状态1跳转订单详情  状态2跳转报告结果
            case R.id.btn_unscramble:
                // Status 1 opens the order screen with report_id, status 2 opens the result
                // screen; status 0 (being read), or no detail yet, does nothing.
                if (data == null) {
                    break;
                } else if (data.getStatus() == 1) {
                    Intent intent = new Intent(ReportDetailsActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("id", report_id);
                    startActivity(intent);
                } else if (data.getStatus() == 2){
                    Intent intent = new Intent(this, ResultReportActivity.class);
                    intent.putExtra("id",data.getId());
                    startActivity(intent);
                }
                break;
        }
    }

    private void showExplain() {
        // Inflated again on each tap, so tv_content, tv_content2 and btn_ok always point at the
        // newest dialog.
        final View view = getLayoutInflater().inflate(R.layout.unscramble_explain, null);
        tv_content = view.findViewById(R.id.tv_content1);
        tv_content2 = view.findViewById(R.id.tv_content2);
        btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        // setCancelable(false) blocks the back key and outside taps, which leaves btn_ok as the
        // way out; show() returns the AlertDialog kept in builder.
        builder = new AlertDialog.Builder(this, R.style.Dialog)
                .setCancelable(false)
                .setView(view)
                .show();
    }

    /**
     * 获取数据成功
     *
     * @param reprotDetaileBean
     */
    @Override
    public void reprotDetail(final ReprotDetaileBean reprotDetaileBean) {
        // A null response is ignored. A non-zero code only shows the server message and leaves
        // data and the views unchanged.
        if (reprotDetaileBean != null) {
            if (reprotDetaileBean.getCode() == 0) {
                data = reprotDetaileBean.getData();
                // Kept for the order lookup below and for the status-1 click.
                report_id = data.getId();
                tv_physical_name.setText(data.getUsername());
                tv_choice_date.setText(data.getDate());
                tv_sex.setText(data.getGender());
                tv_hospital.setText(data.getHospital());
                tv_mobile.setText(data.getMobile());
                tv_message.setText(data.getRemark());
                int status = data.getStatus();
                // Status picks the label and colour: 0 gets a grey background, while 1 and 2 share
                // the primary colour and label. Only status 1 goes on to fetch the order price.
                if (status == 0) {
                    //  解读中
                    btn_unscramble.setText("解读中");
                    btn_unscramble.setBackgroundResource(R.color.gray);
                } else if (status == 1) {
                    //  未完成
                    btn_unscramble.setBackgroundResource(R.color.colorPrimary);
                    btn_unscramble.setText("查看报告");
                    // This call is asynchronous; orderInfo later overwrites the label set just
                    // above, adding the price.
                    presenter.orderInfo(report_id);

                } else if (status == 2) {
                    //   已完成
                    btn_unscramble.setBackgroundResource(R.color.colorPrimary);
                    btn_unscramble.setText("查看报告");
                }
                // Stored for later grid taps; the grid itself is built from thumb_items.
                original_items = data.getOriginal_items();

                final List<String> thumb_items = data.getThumb_items();
                // Counts the thumbnails against a fixed 12, so 5 thumbnails give "(5/12)".
                tvNum.setText("(" + thumb_items.size() + "/12)");
                final SignImgAdapter signImgAdapter = new SignImgAdapter(thumb_items, ReportDetailsActivity.this);
                img_gridview.setAdapter(signImgAdapter);
            } else {
                Toast.makeText(ReportDetailsActivity.this, reprotDetaileBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Hands the full-size URLs and the tapped index to PhotoPagerConfig, with long-press saving
     * turned off.
     */
    private void checkDatu(int position, ArrayList<String> imgs) {
        new PhotoPagerConfig.Builder(ReportDetailsActivity.this)
                .setBigImageUrls(imgs)//大图url集合
                .setSavaImage(false)//是否开启长按保存图片功能
                .setPosition(position)//开始查看的图片位置
                .build();

    }// 点击图片放大方法


    //订单详情
    @Override
    public void bindWeChat(BindWchat bindWchat) {

    }

    /**
     * No-op: of the OrderDetailsView callbacks, only orderInfo changes this screen.
     */
    @Override
    public void payWechat(PayWechatBean payWechatBean) {

    }

    @Override
    public void onWXPayResult(WXPayResultBean wxPayResultBean) {

    }

    @Override
    public void orderInfo(OrderInfoBeans orderInfoBeans) {
        if (orderInfoBeans != null) {
            if (orderInfoBeans.getCode() == 0) {
                // For a total of "30.00" the label becomes the view-report text followed by
                // "(30.00元)". A failed lookup keeps the plain label and shows the server message.
                price = orderInfoBeans.getData().getOrder_info().getTotal_price();
                btn_unscramble.setText("查看报告" + "(" + price + "元" + ")");
            } else {
                Toast.makeText(ReportDetailsActivity.this, orderInfoBeans.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void bankCardList(UserBindBankCardListBean userBindBankCardListBean) {

    }
}
