/*
 * Shows the driver's withdrawal records in a vertical list, with pull-to-refresh and a placeholder
 * view when loading fails. The activity is the view side of the presenter contract. Resuming the
 * screen and scrolling to the end call queryWithdrawRecord, and pulling down calls
 * withdrawRecordRefresh. The presenter answers through the success, no-more and failure callbacks.
 * The adapter holds the same list instance as the activity, so results are copied into that list
 * in place and then announced with notifyDataSetChanged.
 */
package com.pelronia.driver.home.activity;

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
import com.pelronia.driver.home.adapter.WithDrawDepositDetailAdapter;
import com.pelronia.driver.home.contract.WithDrawDepositDetailContract;
import com.pelronia.driver.home.dto.QueryWithdrawRecordEntity;
import com.pelronia.driver.home.presenter.WithDrawDepositDetailPresenterImpl;
import com.pelronia.driver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
    提现明细
 */
public class WithDrawDepositDetailActivity extends BaseActivity implements WithDrawDepositDetailContract.View {

    /**
     * Set in onScrolled and read once scrolling goes idle, to tell whether the final row has been
     * reached.
     */
    private int lastVisibleItem;
    private WithDrawDepositDetailAdapter adapter;
    @BindView(R.id.rv_wallet)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_wallet)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_none)
    RelativeLayout rlNone;
    private List<QueryWithdrawRecordEntity> list = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Built when the field is initialized, with this activity as its view, so it already exists
     * before onCreate runs.
     */
    private WithDrawDepositDetailContract.Presenter presenter = new WithDrawDepositDetailPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interceptorUserLogin(WithDrawDepositDetailActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries on every resume, so coming back to the screen reloads the records.
        presenter.queryWithdrawRecord();
    }

    @Override
    protected void init() {
        setTitle("明细");
        // The adapter is given this instance, and the callbacks below change it in place;
        // assigning a new list afterwards would detach it from the adapter.
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new WithDrawDepositDetailAdapter(this, list);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the scroll is idle, the last visible position is the final
                // item, no refresh is running, and there are at least 10 items. For example, with
                // 10 items a lastVisibleItem of 9 gives 9 + 1 == 10 and triggers the query, while
                // a list of 9 never loads more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()
                        && !mSwipeRefreshLayout.isRefreshing() && adapter.getItemCount() >= 10) {
                    presenter.queryWithdrawRecord();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is allowed only while the first row is fully visible at the top,
                // so a downward drag mid-list scrolls instead of refreshing.
                mSwipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabled while the request runs so repeated pulls are ignored; the success and
                // no-more callbacks enable it again.
                mSwipeRefreshLayout.setEnabled(false);
                presenter.withdrawRecordRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_with_draw_deposit_detail);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void queryWithdrawRecordSuccess(List<QueryWithdrawRecordEntity> queryWithdrawRecordEntities) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        rlNone.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // Each success replaces the shown items with the delivered list rather than appending to
        // them.
        if (list != null) {
            list.clear();
        }
        list.addAll(queryWithdrawRecordEntities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void queryWithdrawRecordNoMore(String message) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtils.showToast(message);
    }

    @Override
    public void queryWithdrawRecordFailure(String message) {
        // Failure hides the list and shows rlNone; a later success reverses both.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        rlNone.setVisibility(View.VISIBLE);
    }
}
