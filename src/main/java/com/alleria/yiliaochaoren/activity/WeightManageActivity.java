/*
 * Lets the user pick a weight and a height on two non-looping wheels, save them together as one
 * "weight/height" string, and browse saved records month by month. initData fills the wheels, puts
 * the current year-month into tv_date and requests that month's list from the presenter. The save
 * button and the month dialog trigger further presenter calls. Results come back through the
 * WeightManageView callbacks manageList and addMnange, which fill lv_manage_list or show the
 * server message. Every request carries the type read from the launching intent.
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
import com.alleria.yiliaochaoren.view.WeightManageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeightManageActivity extends BaseActivity<WeightManageView, Presenter<WeightManageView>> implements WeightManageView,DatePickerDialog.OnDateSetListener{

    private ImageView back;
    private TextView title;
    private Button btn_save;
    private LoopView lvweight_item;
    private LoopView stature_item;
    private LinearLayout ll_choice_date;
    private TextView tv_date;
    private MyListView lv_manage_list;
    private List<String> item1=new ArrayList<>();
    private List<String> item2=new ArrayList<>();
    /**
     * These defaults match the wheels' initial positions. item1 holds 35..199 (165 entries), and
     * size/2 = 82 selects "117". item2 holds 150..199 (50 entries), and 25 selects "175". Saving
     * before touching a wheel therefore sends the values shown. If a range or an init position
     * changes, these values must change with it.
     */
    private String item1num="117";
    private String item2num="175";
    /**
     * Current year-month as "yyyy-MM", computed once in initData. addMnange returns the label and
     * the list to this month after a save.
     */
    private String format;
    /**
     * Record type from the intent extra "type", or -1 if it is absent. It is passed unchanged to
     * both presenter requests.
     */
    private int type;


    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_weight_manage;
    }

    @Override
    public Presenter<WeightManageView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        btn_save = (Button) findViewById(R.id.btn_save);
        lvweight_item = (LoopView) findViewById(R.id.lvweight_item);
        stature_item = (LoopView) findViewById(R.id.stature_item);
        ll_choice_date = (LinearLayout) findViewById(R.id.ll_choice_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        lv_manage_list = (MyListView) findViewById(R.id.lv_manage_list);
    }

    @Override
    public void initData() {
        title.setText("体重管理");

        // Both ranges are inclusive. The index the wheel listeners report maps straight back into
        // these lists.
        for (int i = 35; i <=199; i++) {
            item1.add(i+"");
        }
        for (int i = 150; i <=199; i++) {
            item2.add(i+"");
        }
        lvweight_item.setTextSize(15);
        lvweight_item.setNotLoop();
        lvweight_item.setItems(item1);
        lvweight_item.setInitPosition(item1.size()/2);
        stature_item.setTextSize(15);
        stature_item.setNotLoop();
        stature_item.setItems(item2);
        stature_item.setInitPosition(item2.size()/2);
        lvweight_item.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                item1num=item1.get(index);
            }
        });
        stature_item.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                item2num=item2.get(index);
            }
        });
        //获取系统的日期
        Date date=new Date();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM");
         format = simpleDateFormat.format(date);

        tv_date.setText(format);

        // Read before the first list request, because that request carries it.
        type = getIntent().getIntExtra("type",-1);

        // presenter is not declared in this class; the null checks skip a request when it has not
        // been set.
        if(presenter!=null){
            presenter.reportManageListTiZhong(type,format);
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
        switch (v.getId()){
            case R.id.back:
                this. finish();
                break;
            case R.id.btn_save:
                if(presenter!=null){
                    // The saved value is weight, then height, joined by a slash, e.g. "117/175".
                    String data=item1num+"/"+item2num;
                    presenter.addManerTiZhong(type,data);
                }
                break;
            case R.id.ll_choice_date:
                showDateDialog();
                break;
        }
    }

    @Override
    public void manageList(BloodListBean bloodListBean) {
        if(bloodListBean!=null){
            if(bloodListBean.getCode()==0){
                List<BloodListBean.DataBean> data = bloodListBean.getData();
                ManageItemAdapter manageItemAdapter = new ManageItemAdapter(data, this);
                lv_manage_list.setAdapter(manageItemAdapter);
            }else {
                Toast.makeText(WeightManageActivity.this, bloodListBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void addMnange(AddManageBean addManageBean) {
        if(addManageBean!=null){
            if(addManageBean.getCode()==0){
                ToastUtils.show(addManageBean.getMessage());
                // After a successful save, the label and the list go back to the month stored in
                // format, whatever month was being viewed.
                tv_date.setText(format);
                if(presenter!=null){
                    presenter.reportManageListTiZhong(type,format);
                }

            }else {
                Toast.makeText(WeightManageActivity.this, addManageBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds a year-and-month picker seeded from tv_date's text, which is split on "-" and parsed
     * as integers. The label must keep that shape, or parseInt throws. The activity itself
     * receives the chosen date through onDateSet.
     */
    private void showDateDialog() {
        //时间格式2017-10
        String[] time = tv_date.getText().toString().split("-");
        //初始化日期二选一对话框
        DatePickerDialog pickerDialog = new DatePickerDialog(
                new ContextThemeWrapper(WeightManageActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                this, Integer.parseInt(time[0]), Integer.parseInt(time[1]), -1){

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                //这里是关键，重写DatePickerDialog的内部样式让它没有日期
                super.onCreate(savedInstanceState);
                // Looks up the platform IDs by name. When the pickers container exists, it removes
                // all of its children and puts back only the year and month spinners, which drops
                // the day spinner. An ID that is not found is skipped, and an absent container
                // leaves the stock layout.
                LinearLayout mSpinners = (LinearLayout) findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));
                if (mSpinners != null) {
                    NumberPicker yearPicker = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/year", null, null));
                    NumberPicker monthPicker = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/month", null, null));
                    mSpinners.removeAllViews();
                    if (yearPicker != null) mSpinners.addView(yearPicker);
                    if (monthPicker != null) mSpinners.addView(monthPicker);
                }
            }

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                super.onDateChanged(view, year, month, day);
                // month is zero-based here, so +1 shows the calendar month in the title while the
                // user scrolls.
                setTitle(year + "年" + (month + 1) + "月");
            }
        };
        pickerDialog.setTitle("请选择查看历史纪录日期");
        // Back presses and outside taps do not dismiss the dialog.
        pickerDialog.setCancelable(false);
        pickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month arrives zero-based. Months below 10 get a leading zero so the label keeps the
        // "yyyy-MM" shape that showDateDialog parses, e.g. month 2 becomes "-03".
        int month1 = month + 1;
        if(month1<10){
            tv_date.setText(year+"-0"+month1);
        }else {
            tv_date.setText(year+"-"+month1);
        }

        if(presenter!=null){
            // The request reuses the label text just set, so the label and the list stay on the
            // same month.
            presenter.reportManageListTiZhong(type,tv_date.getText().toString());
        }
    }
}
