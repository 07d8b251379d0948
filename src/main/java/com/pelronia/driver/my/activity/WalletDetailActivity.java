/*
 * Wallet record list with pull-to-refresh and load-more: the presenter fetches records, and the
 * GetWalletRecordsView callbacks put them into a list shared with WalletDetailAdapter, or swap the
 * list for an empty-state layout on failure. A refresh runs on every onResume and on each
 * swipe-down; reaching the end of a list of ten or more items asks the presenter for more.
 */
package com.pelronia.driver.my.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.my.adapter.WalletDetailAdapter;
import com.pelronia.driver.my.dto.WalletRecordDto;
import com.pelronia.driver.my.presenter.GetWalletRecordsPresenter;
import com.pelronia.driver.my.presenter.GetWalletRecordsPresenterImpl;
import com.pelronia.driver.my.view.GetWalletRecordsView;
import com.pelronia.driver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细列表
 */
public class WalletDetailActivity extends BaseActivity implements GetWalletRecordsView{

    private LinearLayoutManager layoutManager;
    private WalletDetailAdapter adapter;
    @BindView(R.id.rv_wallet)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_wallet)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private GetWalletRecordsPresenter getWalletRecordsPresenter = new GetWalletRecordsPresenterImpl(this);
    /**
     * Last visible adapter position, updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    private List<WalletRecordDto> list;
    @BindView(R.id.rl_none)
    RelativeLayout rlNone;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        interceptorUserLogin(WalletDetailActivity.class, bundle);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("明细");
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter holds this same list instance, so later updates change it in place and
        // notify rather than reassigning it.
        adapter = new WalletDetailAdapter(this,list);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                //下拉刷新 结束之后再上拉加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount() && !mSwipeRefreshLayout.isRefreshing() && adapter.getItemCount() >= 10 ) {
                    getWalletRecordsPresenter.walletRecords();
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Also gates swipe refresh, which stays enabled only while the first item is fully
                // visible.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //只有列表在顶部时才允许下拉刷新
                mSwipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabling the layout stops another swipe while this refresh is pending; each of
                // the three result callbacks enables it again.
                mSwipeRefreshLayout.setEnabled(false);
                getWalletRecordsPresenter.walletRecordsRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after init() on first start and again on every return to the screen, so the list is
        // reloaded each time.
        getWalletRecordsPresenter.walletRecordsRefresh();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_wallet_detail);
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void getWalletRecordsSuccess(List<WalletRecordDto> list) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        rlNone.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // Replaces the shared list's contents with the delivered records and hides the empty-state
        // layout.
        if (this.list!=null){
            this.list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getWalletRecordsNoMore(String message) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        // Leaves the current list as it is and only shows the message.
        ToastUtils.showToast(message);
    }

    @Override
    public void getWalletRecordsFailure(String message) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        // The whole list area is hidden and rlNone shown; the next successful load swaps them
        // back.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        rlNone.setVisibility(View.VISIBLE);
    }
}
