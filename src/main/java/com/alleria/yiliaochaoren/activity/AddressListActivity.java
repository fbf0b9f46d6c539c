/*
 * Lists the user's delivery addresses, either to pick one (from == 1) or to manage them (from ==
 * 2). Loading runs from presenter.userAddress to userAddress, which installs a fresh adapter.
 * Deleting runs from the adapter through deleteAdd and presenter.addDelete to addDelete, which
 * reloads on success. Adding opens AddAddressActivity and reloads when it returns RESULT_OK. In
 * pick mode, tapping a row returns that address to the caller and closes the screen.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.AddressListAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.AddressDelete;
import com.alleria.yiliaochaoren.bean.MyAddressBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.MyAddressView;

import java.io.Serializable;
import java.util.List;

public class AddressListActivity extends BaseActivity<MyAddressView, Presenter<MyAddressView>> implements MyAddressView, SwipeRefreshLayout.OnRefreshListener, AddressListAdapter.OnClick {

    private ImageView iv_back;
    private TextView tv_add_address;
    private ListView lv_address_list;
    private SwipeRefreshLayout srl_refresh;
    private TextView tv_title;
    /**
     * Mode read from the launching intent: 1 for pick, 2 for manage, -1 if the extra is absent.
     */
    private int from;

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_address_list;
    }

    @Override
    public Presenter<MyAddressView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        lv_address_list = (ListView) findViewById(R.id.lv_address_list);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        tv_title = (TextView) findViewById(R.id.tv_title);

    }

    @Override
    public void initData() {
         // Any value other than 1 or 2 leaves the layout's own title unchanged.
         from = getIntent().getIntExtra("from",-1);
        if(from == 1){
            tv_title.setText("选择收货地址");
        }else if(from ==2){
            tv_title.setText("我的收货地址");
        }
        srl_refresh.measure(0, 0);
        srl_refresh.setRefreshing(true);
        if (presenter != null) {
            presenter.userAddress();
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(this);
        // Reads from, so initData must already have set it. Otherwise the row click listener is
        // never attached.
        if (from == 1){
            lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // data is the list from the latest successful load, so positions match the
                    // current adapter. The element is cast to Serializable for the intent, so the
                    // bean type must implement it or the cast throws.
                    intent.putExtra("address",(Serializable)data.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_address:
                startActivityForResult(new Intent(AddressListActivity.this, AddAddressActivity.class), 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is sent by AddAddressActivity after a successful save.
        if(requestCode == 200&&resultCode ==RESULT_OK){
            if (presenter != null) {
                presenter.userAddress();
            }
        }
    }

    /**
     * Replaced on each successful load and null before the first one.
     */
    private List<MyAddressBean.DataBean> data;
    //收货地址数据
    @Override
    public void userAddress(MyAddressBean myAddressBean) {
        if (myAddressBean != null) {
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            if (myAddressBean.getCode() == 0) {
                 data = myAddressBean.getData();
                // A new adapter is built on each load. It gets from, plus this activity as its
                // OnClick target, which routes delete taps to deleteAdd.
                AddressListAdapter addressListAdapter = new AddressListAdapter(data, AddressListActivity.this,this,from);
                lv_address_list.setAdapter(addressListAdapter);
            } else {
                Toast.makeText(AddressListActivity.this, myAddressBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //删除地址成功
    @Override
    public void addDelete(AddressDelete addressDelete) {
        if (addressDelete != null) {
            if (addressDelete.getCode() == 0) {
                ToastUtils.show(addressDelete.getMessage());
                // Reloads so the removed row disappears from the list.
                if (presenter != null) {
                    presenter.userAddress();
                }
            } else {
                Toast.makeText(AddressListActivity.this, addressDelete.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clears the indicator at once. userAddress only clears it again if it is still on.
        srl_refresh.setRefreshing(false);
        if (presenter != null) {
            presenter.userAddress();
        }
    }

    @Override
    public void deleteAdd(int id) {
        if (presenter != null) {
            presenter.addDelete(id);
        }
    }
}
