/*
 * Records a single body-fat value from one scroll wheel and lists saved values by month. initData
 * fills the wheel, keeps the launch month in format and requests that month's list with the type
 * from the intent. Save sends the wheel's current string as is, and the addMnange and manageList
 * callbacks handle the result. After a successful save the screen returns to the launch month,
 * while the year-and-month dialog lets the user reload any other month.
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
import com.alleria.yiliaochaoren.view.BodyView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BodyActivity extends BaseActivity<BodyView, Presenter<BodyView>> implements BodyView, DatePickerDialog.OnDateSetListener {

    private ImageView back;
    private TextView title;
    private Button btn_save;
    private LoopView body_item;
    private LinearLayout ll_choice_date;
    private TextView tv_date;

    /**
     * Wheel contents as strings; the listener indexes into this list.
     */
    private List<String> item = new ArrayList<>();

    /**
     * Equals the wheel's starting entry, so saving without scrolling sends the value shown.
     */
    private String item1num = "51";
    private MyListView lv_manage_list;
    /**
     * Launch month as yyyy-MM; used again after each successful save.
     */
    private String format;
    /**
     * From the intent extra "type", -1 if absent; sent with every request.
     */
    private int type;

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_body;
    }

    @Override
    public Presenter<BodyView> CreatPresenter() {
        return new Presenter();
    }

    @Override
    public void initView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        btn_save = (Button) findViewById(R.id.btn_save);
        body_item = (LoopView) findViewById(R.id.body_item);
        ll_choice_date = (LinearLayout) findViewById(R.id.ll_choice_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        lv_manage_list = (MyListView) findViewById(R.id.lv_manage_list);

    }

    @Override
    public void initData() {

        title.setText("体脂率管理");
        // 100 entries, 1 to 100; the start index 100 / 2 = 50 holds "51", matching item1num.
        for (int i = 1; i <= 100; i++) {
            item.add(i + "");
        }

        body_item.setTextSize(15);
        body_item.setNotLoop();
        body_item.setItems(item);
        body_item.setInitPosition(item.size() / 2);

        body_item.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                item1num = item.get(index);
            }
        });

        // The list is requested per month, so only yyyy-MM is formatted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        format = sdf.format(new Date());
        // 设置当前日期
        tv_date.setText(format);
        type = getIntent().getIntExtra("type", -1);

        // Every presenter call is null-guarded, so without a presenter nothing is sent.
        if (presenter != null) {
            presenter.reportManageListXueZhi(type, format);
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
                    // Unlike the multi-wheel screens, the single value is sent without any
                    // joining.
                    presenter.addManerXueZhi(type, item1num);
                }

                break;

            case R.id.ll_choice_date:

                showDateDialog();
                break;

        }
    }

    /**
     * Code 0 installs a new adapter over the returned data, any other code toasts the message, and
     * a null bean is ignored.
     */
    @Override
    public void manageList(BloodListBean bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                List<BloodListBean.DataBean> data = bean.getData();
                ManageItemAdapter adapter = new ManageItemAdapter(data, this);
                lv_manage_list.setAdapter(adapter);

            } else {
                Toast.makeText(BodyActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On success the view returns to the launch month and refetches it; on failure only the
     * message is shown.
     */
    @Override
    public void addMnange(AddManageBean bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                ToastUtils.show(bean.getMessage());
                tv_date.setText(format);
                if (presenter != null) {
                    presenter.reportManageListXueZhi(type, format);
                }
            } else {
                Toast.makeText(BodyActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示 日期选择dialog
     */
    private void showDateDialog() {

        // Each write to tv_date in this class uses yyyy-MM, so the split yields a year part and a
        // month part.
        String date = tv_date.getText().toString();
        String[] split = date.split("-");
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);

        // 显示日期选择dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(BodyActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), this, year, month, -1) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // If the platform ids are not found by name, the stock picker layout stays.
                LinearLayout pickersContainer = (LinearLayout) findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));
                if (pickersContainer != null) {
                    // Both pickers are grabbed before the container is cleared, since afterwards
                    // they are no longer findable.
                    NumberPicker yearPicker = ((NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/year", null, null)));
                    NumberPicker monthPicker = ((NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/month", null, null)));
                    //删除父控件内容
                    pickersContainer.removeAllViews();
                    // Only year, then month, are put back, so no day column is shown.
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
                // DatePicker months are zero-based, hence month + 1.
                setTitle(year + "年" + (month + 1) + "月");
            }
        };
        datePickerDialog.setTitle("请选择查看历史纪录日期");
        // The dialog is closed only through its buttons, not by back or an outside tap.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // For example, month 8 becomes 9 and is padded to "-09", keeping the label in yyyy-MM
        // form.
        int _month = month + 1;
        if (_month < 10) {
            tv_date.setText(year + "-0" + _month);
        } else {
            tv_date.setText(year + "-" + _month);
        }
        if (presenter != null) {
            // format is left alone, so the next successful save still reloads the launch month.
            presenter.reportManageListXueZhi(type, tv_date.getText().toString().trim());
        }

    }

}
