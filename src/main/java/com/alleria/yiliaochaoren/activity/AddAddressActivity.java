/*
 * Collects a new delivery address. Name and phone are typed in, province, city and area are picked
 * in SelectorAddressActivity, and the street line is free text. The picker's result fills the name
 * and id fields, and save sends all of them as a string map to presenter.saveAddress. The reply
 * arrives in saveAddress, which on success returns RESULT_OK to the caller and closes this screen.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.SaveAddressBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.SaveAddress;

import java.util.HashMap;
import java.util.Map;

public class AddAddressActivity extends BaseActivity<SaveAddress, Presenter<SaveAddress>> implements SaveAddress {

    private ImageView back;
    private TextView title;
    private EditText et_name;
    private EditText et_mobile;
    private RelativeLayout rl_choice_bankcard;
    private TextView tv_choice_address;
    private EditText et_detals_address;
    private Button btn_save_address;
    //地址详情
    private String province;
    private String city;
    private String arer;
    //地址id
    private int province_id;
    private int city_id;
    private int area_id;

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_address;
    }

    @Override
    public Presenter<SaveAddress> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        rl_choice_bankcard = (RelativeLayout) findViewById(R.id.rl_choice_bankcard);
        tv_choice_address = (TextView) findViewById(R.id.tv_choice_address);
        et_detals_address = (EditText) findViewById(R.id.et_detals_address);
        btn_save_address = (Button) findViewById(R.id.btn_save_address);
    }

    @Override
    public void initData() {
        title.setText("新增地址");
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        rl_choice_bankcard.setOnClickListener(this);
        btn_save_address.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_choice_bankcard:
                // Code 200 here must match the check in onActivityResult, or the picked region is
                // never read.
                Intent address = new Intent(AddAddressActivity.this, SelectorAddressActivity.class);
                startActivityForResult(address, 200);
                break;
            case R.id.btn_save_address:
                // Only the four visible fields are checked. The stored ids and names are sent as
                // they stand.
                if (!TextUtils.isEmpty(et_name.getText().toString())
                        && !TextUtils.isEmpty(et_mobile.getText().toString())
                        && !TextUtils.isEmpty(et_detals_address.getText().toString())
                        && !TextUtils.isEmpty(tv_choice_address.getText().toString())) {
                    if (presenter != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name", et_name.getText().toString());
                        map.put("mobile", et_mobile.getText().toString());
                        // Ids are sent as decimal strings, e.g. city_id 3 becomes "3". An id that
                        // never came back goes out as "0".
                        map.put("province_id", "" + province_id);
                        map.put("city_id", "" + city_id);
                        map.put("area_id", "" + area_id);
                        map.put("address", et_detals_address.getText().toString());
                        map.put("province", province);//省
                        map.put("city", city);//市
                        map.put("area", arer);//区
                        presenter.saveAddress(map);
                    }
                } else {
                    ToastUtils.show("请完善上述信息");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 matches the selector launch.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // The area name is read from the key "arer". Missing int extras fall back to 0.
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            arer = data.getStringExtra("arer");
            province_id = data.getIntExtra("province_id", 0);
            city_id = data.getIntExtra("city_id", 0);
            area_id = data.getIntExtra("area_id", 0);
            // Joins the three names with spaces, e.g. "广东", "深圳", "南山" becomes "广东 深圳 南山". This
            // text also satisfies the emptiness check on save.
            tv_choice_address.setText(province + " " + city + " " + arer);
        }
    }

    //新增收货地址
    @Override
    public void saveAddress(SaveAddressBean saveAddressBean) {
        if (saveAddressBean != null) {
            if (saveAddressBean.getCode() == 0) {
                ToastUtils.show(saveAddressBean.getMessage());
                // RESULT_OK tells the launching screen that a new address exists. A failure keeps
                // this screen open with the server's message.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(AddAddressActivity.this, saveAddressBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
