/*
 * Records a blood-glucose reading as a meal-time label plus two number wheels and lists saved
 * readings by month. initData fills the three wheels, keeps the launch month in format and
 * requests that month's list with the type from the intent. The wheel listeners keep the current
 * selections in item1num to item3num, and Save joins them with slashes for the presenter. The
 * manageList callback binds the returned records to the list. After a successful save, addMnange
 * returns to the launch month and refetches it, while the date dialog's onDateSet refetches
 * whichever month the user picks.
 */
package com.alleria.yiliaochaoren.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.ManageItemAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.AddManageBean;
import com.alleria.yiliaochaoren.bean.BloodListBean;
import com.alleria.yiliaochaoren.customview.MyListView;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.BloodGlucoseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodGlucoseActivity extends BaseActivity<BloodGlucoseView, Presenter<BloodGlucoseView>> implements BloodGlucoseView, DatePickerDialog.OnDateSetListener {

    private ImageView back;
    private TextView title;
    private Button btn_save;

    private LoopView time_item;
    private LoopView right_item;
    private LoopView lest_item;
    private LinearLayout ll_choice_date;
    private TextView tv_date;

    /**
     * Each default equals the entry its wheel starts on in initData, so an untouched save sends
     * the values on screen.
     */
    private String item1num = "午餐后";
    private String item2num = "15";
    private String item3num = "5";

    /**
     * The listeners read from these lists, so index and text always stay in step.
     */
    private List<String> item1 = new ArrayList<>();
    private List<String> item2 = new ArrayList<>();
    private List<String> item3 = new ArrayList<>();
    private MyListView lv_manage_list;
    /**
     * Launch month in yyyy-MM form; addMnange resets the view to it.
     */
    private String format;
    /**
     * Intent extra "type", or -1 when missing, sent with every request.
     */
    private int type;

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_blood_glucose;
    }

    @Override
    public Presenter<BloodGlucoseView> CreatPresenter() {
        return new Presenter();
    }

    @Override
    public void initView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        btn_save = (Button) findViewById(R.id.btn_save);
        time_item = (LoopView) findViewById(R.id.time_item);
        right_item = (LoopView) findViewById(R.id.right_item);
        lest_item = (LoopView) findViewById(R.id.lest_item);
        ll_choice_date = (LinearLayout) findViewById(R.id.ll_choice_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        lv_manage_list = (MyListView) findViewById(R.id.lv_manage_list);
    }

    @Override
    public void initData() {

        title.setText("血糖管理");
        // Seven meal-time labels; 7 / 2 = 3 puts the wheel on "午餐后", matching item1num.
        item1.add("空腹");
        item1.add("早餐后");
        item1.add("午餐前");
        item1.add("午餐后");
        item1.add("晚餐前");
        item1.add("晚餐后");
        item1.add("夜间");

        // 30 entries, 0 to 29; the start index is 30 / 2 = 15, which holds "15".
        for (int i = 0; i < 30; i++) {
            item2.add(i + "");
        }
        // 10 entries, 0 to 9; the start index is 10 / 2 = 5, which holds "5".
        for (int i = 0; i < 10; i++) {
            item3.add(i + "");
        }

        time_item.setTextSize(15);
        time_item.setNotLoop();
        time_item.setItems(item1);
        time_item.setInitPosition(item1.size() / 2);

        // lest_item shows item2 and right_item shows item3, so the saved string lists the lest
        // value before the right value.
        lest_item.setTextSize(15);
        lest_item.setNotLoop();
        lest_item.setItems(item2);
        lest_item.setInitPosition(item2.size() / 2);

        right_item.setTextSize(15);
        right_item.setNotLoop();
        right_item.setItems(item3);
        right_item.setInitPosition(item3.size() / 2);

        time_item.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                item1num = item1.get(index);
            }
        });
        lest_item.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                item2num = item2.get(index);
            }
        });
        right_item.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                item3num = item3.get(index);
            }
        });

        // Only the month matters for the list request, so the day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        format = sdf.format(new Date());
        // 设置当前日期
        tv_date.setText(format);
        type = getIntent().getIntExtra("type", -1);

        // Every presenter call is null-guarded, so without a presenter the request is skipped.
        if (presenter != null) {
            presenter.reportManageListXueTang(type, format);
        }

    }

    @Override
    protected void initListener() {

        back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        ll_choice_date.setOnClickListener(this);

    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.btn_save:
                if (presenter != null) {
                    // Joined in time, lest, right order; the defaults give "午餐后/15/5".
                    String content = item1num + "/" + item2num + "/" + item3num;
                    presenter.addManerXueTang(type, content);
                }

                break;

            case R.id.ll_choice_date:

                showDateDialog();
                break;

        }
    }

    /**
     * Code 0 binds a fresh ManageItemAdapter over the returned data, any other code toasts the
     * message, and a null bean does nothing.
     */
    @Override
    public void manageList(BloodListBean bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                List<BloodListBean.DataBean> data = bean.getData();
                ManageItemAdapter adapter = new ManageItemAdapter(data, this);
                lv_manage_list.setAdapter(adapter);

            } else {
                Toast.makeText(BloodGlucoseActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On success the label and list snap back to the launch month held in format, so any month
     * picked earlier is dropped; on failure only the message appears.
     */
    @Override
    public void addMnange(AddManageBean bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                ToastUtils.show(bean.getMessage());
                tv_date.setText(format);
                if (presenter != null) {
                    presenter.reportManageListXueTang(type, format);
                }
            } else {
                Toast.makeText(BloodGlucoseActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示 日期选择dialog
     */
    private void showDateDialog() {

        // tv_date is only ever set in yyyy-MM form in this class, so the split gives a year part
        // and a month part to parse.
        String date = tv_date.getText().toString();
        String[] split = date.split("-");
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);

        // 显示日期选择dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(BloodGlucoseActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), this, year, month, -1) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // Platform ids are looked up by name; if the container is not found, the dialog
                // keeps its default layout.
                LinearLayout pickersContainer = (LinearLayout) findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));
                if (pickersContainer != null) {
                    // Both pickers have to be fetched before removeAllViews, which takes them out
                    // of the view tree.
                    NumberPicker yearPicker = ((NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/year", null, null)));
                    NumberPicker monthPicker = ((NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/month", null, null)));
                    //删除父控件内容
                    pickersContainer.removeAllViews();
                    // Adding year, then month, back in shows only those two columns, in that
                    // order.
                    if (yearPicker != null) {
                        pickersContainer.addView(yearPicker);
                    }
                    if (monthPicker != null) {
                        pickersContainer.addView(monthPicker);
                    }
                }
            }

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                super.onDateChanged(view, year, month, day);
                // month is zero-based, so month + 1 is shown.
                setTitle(year + "年" + (month + 1) + "月");
            }
        };
        datePickerDialog.setTitle("请选择查看历史纪录日期");
        // Back and outside taps do not close this dialog.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // Convert from zero-based and pad below 10, e.g. month 10 gives 11 and "-11", while month
        // 0 gives "-01".
        int _month = month + 1;
        if (_month < 10) {
            tv_date.setText(year + "-0" + _month);
        } else {
            tv_date.setText(year + "-" + _month);
        }
        if (presenter != null) {
            // format stays unchanged, so a later successful save still jumps back to the launch
            // month.
            presenter.reportManageListXueTang(type, tv_date.getText().toString().trim());
        }

    }

}
