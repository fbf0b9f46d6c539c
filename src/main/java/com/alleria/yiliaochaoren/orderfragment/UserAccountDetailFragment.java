/*
 * Shows one type of account items for the wallet. lazyLoadingData starts a refresh that asks for
 * page 1. The scroll listener asks for page + 1 when the last row is visible. userAccount and
 * OnError both clear the loading flag, and the answer's requestPage decides whether the list is
 * replaced or extended.
 */
package com.alleria.yiliaochaoren.orderfragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.MyAccountListAdapter;
import com.alleria.yiliaochaoren.base.BaseFragment;
import com.alleria.yiliaochaoren.bean.UserAccountItems;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.WallDetailsView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the wallet details: account items of one type (0 all, 1 income, 2 expense), loaded
 * a page at a time. Pulling reloads page 1; reaching the end of the list asks for the next page
 * until a page comes back empty.
 */
public class UserAccountDetailFragment extends BaseFragment<WallDetailsView, Presenter<WallDetailsView>> implements WallDetailsView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays 0 (all) when no arguments were given.
     */
    private int type;
    private SwipeRefreshLayout srl_refresh;
    private RecyclerView rlv_details_list;
    private TextView tv_empty;
    private LinearLayoutManager layoutManager;
    private MyAccountListAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and filled in place and never replaced.
     */
    private List<UserAccountItems.DataBean> allList = new ArrayList<>();
    /**
     * page is the last page shown; requestPage the one asked for. loading blocks a second
     * request while one is running.
     */
    private int page = 1;
    private int requestPage = 1;
    private boolean loading;
    /**
     * Set false by an empty page and back to true only by a refresh.
     */
    private boolean hasMore = true;

    /**
     * The type travels in the arguments Bundle so it survives re-creation.
     */
    public static UserAccountDetailFragment newIntence(int type) {
        UserAccountDetailFragment fragment = new UserAccountDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Presenter<WallDetailsView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public View getLayoutId() {
        return getLayoutInflater().inflate(R.layout.fragment_user_account_detail, null);
    }

    @Override
    protected void initView() {
        srl_refresh = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        rlv_details_list = (RecyclerView) mView.findViewById(R.id.rlv_details_list);
        tv_empty = (TextView) mView.findViewById(R.id.tv_empty);
    }

    @Override
    public void initListener() {
        srl_refresh.setOnRefreshListener(this);
        // No new page is asked for while a load runs or after an empty page.
        rlv_details_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int count = adapter.getItemCount();
                // With 10 rows, the last visible position 9 is at least 10 - 1, so page + 1 is
                // asked for; count > 0 keeps an empty list from asking for page 2.
                if (count > 0 && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() >= count - 1) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rlv_details_list.setLayoutManager(layoutManager);
        adapter = new MyAccountListAdapter(allList, getActivity());
        rlv_details_list.setAdapter(adapter);
    }

    @Override
    public void otherViewClick(View v) {

    }

    @Override
    public void lazyLoadingData() {
        // Measuring before setRefreshing lets the spinner show even when the layout has not been
        // measured yet.
        srl_refresh.measure(0, 0);
        srl_refresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting hasMore lets paging start again after a refresh that follows an empty page.
        hasMore = true;
        loadPage(1);
    }

    private void loadPage(int pageNo) {
        if (presenter != null) {
            // loading stays set until userAccount or OnError runs; with no presenter nothing is
            // sent and the flag is left as it was.
            loading = true;
            requestPage = pageNo;
            presenter.userAccount(type, pageNo);
        }
    }

    //账户明细
    @Override
    public void userAccount(UserAccountItems userAccountItems) {
        loading = false;
        if (srl_refresh.isRefreshing()) {
            srl_refresh.setRefreshing(false);
        }
        if (userAccountItems != null) {
            if (userAccountItems.getCode() == 0) {
                List<UserAccountItems.DataBean> data = userAccountItems.getData();
                // A page-1 answer always replaces the list, even when it is empty, so the empty
                // view shows.
                if (requestPage == 1) {
                    allList.clear();
                }
                // An empty page ends paging, and page keeps the last page that had items.
                if (data == null || data.size() == 0) {
                    hasMore = false;
                } else {
                    allList.addAll(data);
                    // page only moves forward when a page has items: asking for page 2 and getting
                    // 10 items sets page to 2, so the next scroll asks for 3.
                    page = requestPage;
                }
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(allList.size() == 0 ? View.VISIBLE : View.GONE);
            } else {
                // On a non-zero code the list, page and hasMore are unchanged, so the next scroll
                // to the end asks for the same page again.
                ToastUtils.show(userAccountItems.getMessage());
            }
        }
    }

    @Override
    public void OnError(Throwable e) {
        // Clearing loading here lets the next scroll to the end try the same page again.
        loading = false;
        if (srl_refresh.isRefreshing()) {
            srl_refresh.setRefreshing(false);
        }
        super.OnError(e);
    }
}
