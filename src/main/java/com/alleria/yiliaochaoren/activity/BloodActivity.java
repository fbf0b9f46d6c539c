/*
 * Lets the user pick a blood-pressure reading on three scroll wheels, save it, and browse saved
 * readings month by month. initData fills the wheels, stores the launch month in format and
 * requests that month's list. Each wheel's listener keeps its current value in item1num, item2num
 * or item3num, and Save sends those values joined by slashes together with the intent's type. The
 * manageList and addMnange callbacks show the returned list or message. The date row opens a
 * year-and-month dialog whose onDateSet refetches the list for the month chosen.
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
import com.alleria.yiliaochaoren.view.BloodView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodActivity extends BaseActivity<BloodView, Presenter<BloodView>> implements BloodView, DatePickerDialog.OnDateSetListener {

    private ImageView back;
    private TextView title;
    private Button btn_save;
    private LoopView high_item;
    private LoopView low_item;
    private LoopView heart_item;
    private LinearLayout ll_choice_date;
    private TextView tv_date;

    /**
     * Wheel contents as strings; the listeners index into these same lists, so a selected index
     * maps straight to the text shown.
     */
    private List<String> item1 = new ArrayList<>();
    private List<String> item2 = new ArrayList<>();
    private List<String> item3 = new ArrayList<>();

    /**
     * Each default equals the entry its wheel starts on in initData, so saving without scrolling
     * sends what is on screen.
     */
    private String item1num = "125";
    private String item2num = "125";
    private String item3num = "115";
    private MyListView lv_manage_list;
    /**
     * Launch month in yyyy-MM form, kept so that a successful save can return to it.
     */
    private String format;
    /**
     * Record type from the launching intent, -1 when absent; it is passed unchanged to every
     * presenter request.
     */
    private int type;

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_blood;
    }

    @Override
    public Presenter<BloodView> CreatPresenter() {

        return new Presenter();
    }

    @Override
    public void initView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        btn_save = (Button) findViewById(R.id.btn_save);
        high_item = (LoopView) findViewById(R.id.high_item);
        low_item = (LoopView) findViewById(R.id.low_item);
        heart_item = (LoopView) findViewById(R.id.heart_item);
        ll_choice_date = (LinearLayout) findViewById(R.id.ll_choice_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        lv_manage_list = (MyListView) findViewById(R.id.lv_manage_list);

    }

    @Override
    public void initData() {

        title.setText("血压管理");
        // Both pressure wheels run from 30 to 220 inclusive, which is 191 entries.
        for (int i = 30; i <= 220; i++) {
            item1.add(i + "");
            item2.add(i + "");
        }
        for (int i = 30; i <= 200; i++) {
            item3.add(i + "");
        }

        high_item.setTextSize(15);
        high_item.setNotLoop();
        high_item.setItems(item1);
        // 191 / 2 = 95, and entry 95 is "125", the same as the default item1num.
        high_item.setInitPosition(item1.size() / 2);

        low_item.setTextSize(15);
        low_item.setNotLoop();
        low_item.setItems(item2);
        low_item.setInitPosition(item2.size() / 2);

        heart_item.setTextSize(15);
        heart_item.setNotLoop();
        heart_item.setItems(item3);
        // 171 entries (30 to 200), 171 / 2 = 85, and entry 85 is "115", the same as item3num.
        heart_item.setInitPosition(item3.size() / 2);

        high_item.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                item1num = item1.get(index);
            }
        });
        low_item.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                item2num = item2.get(index);
            }
        });
        heart_item.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                item3num = item3.get(index);
            }
        });

        // The list is keyed by month, so only year and month are formatted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        format = sdf.format(new Date());
        // 设置当前日期
        tv_date.setText(format);
        type = getIntent().getIntExtra("type", -1);
        // Every presenter call is null-guarded; without a presenter the fetch is skipped.
        if (presenter != null) {
            presenter.reportManageList(type, format);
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
                    // Values are joined in high, low, heart order; the defaults give
                    // "125/125/115".
                    String content = item1num + "/" + item2num + "/" + item3num;
                    presenter.addManerXueya(type, content);
                }

                break;

            case R.id.ll_choice_date:

                showDateDialog();
                break;

        }
    }

    /**
     * Code 0 replaces the list's adapter with a new one over the returned data, any other code
     * toasts the message, and a null bean is ignored.
     */
    @Override
    public void manageList(BloodListBean bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                List<BloodListBean.DataBean> data = bean.getData();
                ManageItemAdapter adapter = new ManageItemAdapter(data, this);
                lv_manage_list.setAdapter(adapter);

            } else {
                Toast.makeText(BloodActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On success this resets the label to the launch month and refetches it, discarding any month
     * picked earlier; on failure only the message is toasted.
     */
    @Override
    public void addMnange(AddManageBean bean) {
        if (bean != null) {
            if (bean.getCode() == 0) {
                ToastUtils.show(bean.getMessage());
                tv_date.setText(format);
                if (presenter != null) {
                    presenter.reportManageList(type, format);
                }
            } else {
                Toast.makeText(BloodActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示 日期选择dialog
     */
    private void showDateDialog() {

        // Every write to tv_date in this class uses yyyy-MM, so splitting on "-" yields a year
        // part and a month part.
        String date = tv_date.getText().toString();
        String[] split = date.split("-");
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);

        // 显示日期选择dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(BloodActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), this, year, month, -1) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // Framework ids are resolved by name at runtime; if a name is absent the lookup
                // finds no view and the stock layout is kept.
                LinearLayout pickersContainer = (LinearLayout) findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));
                if (pickersContainer != null) {
                    // Both pickers are fetched before the container is emptied, because after
                    // removeAllViews they can no longer be found.
                    NumberPicker yearPicker = ((NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/year", null, null)));
                    NumberPicker monthPicker = ((NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/month", null, null)));
                    //删除父控件内容
                    pickersContainer.removeAllViews();
                    // Re-adding only year, then month, leaves out the day column.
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
                // DatePicker months are zero-based, hence month + 1 in the title.
                setTitle(year + "年" + (month + 1) + "月");
            }
        };
        datePickerDialog.setTitle("请选择查看历史纪录日期");
        // The dialog cannot be dismissed by back or an outside tap; one of its buttons has to be
        // used.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // The zero-based month is converted and zero-padded, e.g. month 2 gives 3 and the label
        // ends in "-03", keeping the yyyy-MM form that showDateDialog parses.
        int _month = month + 1;
        if (_month < 10) {
            tv_date.setText(year + "-0" + _month);
        } else {
            tv_date.setText(year + "-" + _month);
        }

        if (presenter != null) {
            // format is left unchanged here, so a later save still returns the view to the launch
            // month.
            presenter.reportManageList(type, tv_date.getText().toString().trim());
        }

    }

}
