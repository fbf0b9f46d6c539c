/*
 * Shows the user's bound bank cards in a list and lets them open the card-binding screen from a
 * footer row. The presenter's userBankCardList request answers through bankCardList, which
 * replaces the list adapter on success or shows the server message otherwise. Binding is started
 * with request code 200. A RESULT_OK return for that code triggers the same request again, so the
 * new card appears.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.UserBankCardListAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.BankCardListView;

public class BankCardListActivity extends BaseActivity<BankCardListView,Presenter<BankCardListView>> implements BankCardListView{

    private ImageView back;
    private TextView title;
    private ListView bankcard_list;
    private FrameLayout add_bankcard;
    @Override
    public Presenter<BankCardListView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_bank_card_list;
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        bankcard_list = findViewById(R.id.bankcard_list);

        // The add row is inflated separately and attached as a list footer, so it sits below the
        // cards and scrolls with them; add_bankcard is looked up in that footer view, not in the
        // activity layout.
        View add_view = getLayoutInflater().inflate(R.layout.add_bankcard,null);
        add_bankcard = add_view.findViewById(R.id.add_bankcard);
        bankcard_list.addFooterView(add_view);
    }

    @Override
    public void initData() {
        title.setText("银行卡");

        if (presenter !=null){
            presenter.userBankCardList();
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        add_bankcard.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.add_bankcard:
                Intent intent = new Intent(BankCardListActivity.this,BindingBankCardActivity.class);
                // Request code 200 must match the check in onActivityResult, otherwise the list is
                // not reloaded after a card is bound.
                startActivityForResult(intent,200);
                break;
                default:
                    break;
        }
    }

    //获取银行卡列表
    @Override
    public void bankCardList(UserBindBankCardListBean result) {
        if (result !=null){
            if (result.getCode()==0){
                // A new adapter is built on each successful load, so a reload after binding
                // replaces the whole list rather than appending to it.
                UserBankCardListAdapter adapter = new UserBankCardListAdapter(this,result.getData());
                bankcard_list.setAdapter(adapter);
            }else {
                Toast.makeText(this,result.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode ==RESULT_OK){
            if (presenter !=null){
                presenter.userBankCardList();
            }
        }
    }
}
