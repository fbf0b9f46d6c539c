/*
 * Shows the user's friend list from the presenter in a pull-to-refresh ListView and offers an
 * invite row that opens ShareActivity. initData shows the refresh spinner and requests the list;
 * myFrined receives the reply, hides the spinner, toggles the invite row and installs a fresh
 * adapter; onRefresh repeats the request when the user pulls.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.FriendListAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.FriendBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.FriendView;

import java.util.List;

public class FriendActivity extends BaseActivity<FriendView, Presenter<FriendView>> implements FriendView, SwipeRefreshLayout.OnRefreshListener {

    private ImageView iv_back;
    private ListView lv_friend_list;
    private SwipeRefreshLayout srl_refresh;
    private LinearLayout llInvit;

    @Override
    public Presenter<FriendView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_friend_list = (ListView) findViewById(R.id.lv_friend_list);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        llInvit = (LinearLayout) findViewById(R.id.ll_invit);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The layout is measured before setRefreshing(true) so it has a size when the spinner is
        // requested ahead of the first layout pass.
        srl_refresh.measure(0, 0);
        srl_refresh.setRefreshing(true);
        if (presenter != null) {
            presenter.friendList();
        }

    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshListener(this);
        llInvit.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_invit:
                startActivity(new Intent(this, ShareActivity.class));
                break;
        }
    }

    @Override
    public void myFrined(FriendBean data) {
        if (data != null) {
            // The spinner is cleared for any non-null reply, success or not, before the result is
            // handled.
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            if (data.getCode() == 0) {
                List<FriendBean.DataBean> friends = data.getData();
                // The invite row is shown only when the list is empty: 0 friends makes it visible,
                // 3 friends hides it.
                if (friends.isEmpty()) {
                    llInvit.setVisibility(View.VISIBLE);
                } else {
                    llInvit.setVisibility(View.GONE);
                }
                // A new adapter is built on every successful reply, so a refresh replaces the
                // whole list rather than appending to it.
                FriendListAdapter friendListAdapter = new FriendListAdapter(friends, this);
                lv_friend_list.setAdapter(friendListAdapter);
            } else {
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onRefresh() {
        // The pull gesture's spinner is hidden at once instead of waiting for the reply; myFrined
        // later swaps in the new adapter.
        srl_refresh.setRefreshing(false);
        if (presenter != null) {
            presenter.friendList();
        }
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_friend;
    }
}
