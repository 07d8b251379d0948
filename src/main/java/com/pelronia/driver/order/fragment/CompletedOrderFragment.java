/*
 * Lists completed orders with pull-to-refresh and load-more, and opens a details screen for a
 * tapped order. The fragment serves as the view of a GetOrderListPresenterImpl. It requests a
 * refresh each time it turns visible while resumed or is pulled down, and requests more rows once
 * the final row is reached. The presenter replies through the success, no-more and failure
 * callbacks, which re-enable pull-to-refresh and swap between the list and the empty placeholder.
 * The list, adapter and layout manager created in onCreateView are shared by the scroll listener
 * and these callbacks.
 */
package com.pelronia.driver.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseFragment;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.order.activity.OrderDetailsActivity;
import com.pelronia.driver.order.adapter.OrderAdapter;
import com.pelronia.driver.order.presenter.GetOrderListPresenter;
import com.pelronia.driver.order.presenter.GetOrderListPresenterImpl;
import com.pelronia.driver.order.view.GetOrderListView;
import com.pelronia.driver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CompletedOrderFragment extends BaseFragment implements CustomItemClickListener,GetOrderListView {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout rlNone;
    private OrderAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Updated in onScrolled and checked when scrolling goes idle.
     */
    private int lastVisibleItem;

    /**
     * Built when the field is initialized with this fragment as its view, before any view exists.
     */
    private GetOrderListPresenter getOrderListPresenter = new GetOrderListPresenterImpl(this);
    private List<GetDispatchOrderEntity> list = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_status, container, false);

        initView(view);
        // initData relies on the views found by initView, so the order matters.
        initData();

        return view;
    }

    private void initData() {
        //列表数据
        list = new ArrayList<>();

        //初始化适配器
        adapter = new OrderAdapter(getActivity(), this, list);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        //动作监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for more only when scrolling has stopped on the last row, nothing is
                // refreshing and at least 10 items are shown. For example, 12 items with
                // lastVisibleItem 11 gives 11 + 1 == 12 and calls getOrder; at 11 + 1 against 13
                // items it waits.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount() && !mSwipeRefreshLayout.isRefreshing()
                        && adapter.getItemCount()>=10) {
                    getOrderListPresenter.getOrder();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The pull-down gesture is allowed only while row 0 is completely visible, so
                // swiping down partway through the list just scrolls.
                mSwipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabled until the presenter answers; each callback turns it back on.
                mSwipeRefreshLayout.setEnabled(false);
                getOrderListPresenter.getOrderRefresh();
            }
        });
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.srl_order);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.rv_order);
        rlNone = (RelativeLayout)view.findViewById(R.id.rl_none);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside 0..size-1 are ignored; with 5 orders, position 5 returns without
        // opening anything.
        if(position<0 || position>list.size()-1){
            return;
        }

        Intent intent = new Intent(getActivity(),OrderDetailsActivity.class);
        intent.putExtra("GetDispatchOrderEntity",list.get(position));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Handles a visible hint that was set before resume and skipped by setUserVisibleHint.
        if (getUserVisibleHint()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // No refresh is made before the fragment is resumed; onResume does it then.
        if (isResumed()) { // fragment已经被创建
            onVisibilityChanged(isVisibleToUser);
        }
    }

    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            getOrderListPresenter.getOrderRefresh();
            // Written to the shared static after the refresh is requested; the canceled-orders
            // fragment writes 2 instead. Becoming hidden does nothing.
            Constant.ORDER_PAGER = 1;
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后",getActivity());
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void getOrderListSuccess(List<GetDispatchOrderEntity> list) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);

        rlNone.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);

        // The parameter shadows the field. The field, the same object passed to OrderAdapter, is
        // emptied and refilled in place, so each success replaces every shown row.
        if(this.list != null){
            this.list.clear();
        }
        this.list.addAll(list);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void getOrderListNoMore(String message) {
        // Leaves the current rows untouched and shows the presenter's message.
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtils.showToast(message);
    }

    @Override
    public void getOrderListFailure(String message) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);

        // The rows remain in list but stay hidden behind rlNone until a later success.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        rlNone.setVisibility(View.VISIBLE);
    }

    @Override
    public String endDate() {
        // Neither date bound is given: both date methods return null.
        return null;
    }

    @Override
    public String startDate() {
        return null;
    }

    @Override
    public String queryStatus() {
        // This status and the ORDER_PAGER value are the only differences from CancelOrderFragment.
        return "COMPLETED";
    }

}
