/*
 * Lists the driver's in-progress dispatch orders in a pull-to-refresh RecyclerView and lets the
 * driver act on each order. Loading goes through GetOrderListPresenter, and its callbacks refill
 * the shared list in place and notify the adapter. A row button stores the order's id in
 * operateOrderId and its next step in operateOrderType. The button then calls
 * OperateOrderPresenter directly, shows a confirmation dialog, opens UseCarActivity for pickup, or
 * starts navigation. The presenter reads those two fields back through operateOrderId() and
 * operateOrderType(), so they must be set before operateOrder() runs. A successful operation
 * triggers a list refresh.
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
import com.pelronia.driver.home.activity.UseCarActivity;
import com.pelronia.driver.home.dto.DispatchOrderDto;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.home.presenter.OperateOrderPresenter;
import com.pelronia.driver.home.presenter.OperateOrderPresenterImpl;
import com.pelronia.driver.home.view.OperateOrderView;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.order.activity.ComplateOrderActivity;
import com.pelronia.driver.order.activity.OnGoingOrderDetailsActivity;
import com.pelronia.driver.order.adapter.OnGoingOrderAdapter;
import com.pelronia.driver.order.presenter.GetOrderListPresenter;
import com.pelronia.driver.order.presenter.GetOrderListPresenterImpl;
import com.pelronia.driver.order.view.GetOrderListView;
import com.pelronia.driver.utils.AlertDialog;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.NavigationPopWindowUtil;
import com.pelronia.driver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 进行中订单页面
 */
public class OngoingOrderFragment extends BaseFragment implements CustomItemClickListener, GetOrderListView, OperateOrderView {
    private OnGoingOrderAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Position of the last visible row. It is updated on every scroll and read when scrolling
     * stops, to tell whether the list reached its end.
     */
    private int lastVisibleItem;
    private GetOrderListPresenter getOrderListPresenter = new GetOrderListPresenterImpl(this);
    private RelativeLayout rlNone;
    /**
     * Backing list given to the adapter in initData. Callbacks clear and refill this same instance
     * instead of assigning a new list.
     */
    private List<GetDispatchOrderEntity> list = null;
    private AlertDialog receiveOrderDialog;
    private OperateOrderPresenter mOperateOrderPresenter = new OperateOrderPresenterImpl(this);
    /**
     * Id of the order being operated on. It is set on every row click and returned by
     * operateOrderId().
     */
    private Long operateOrderId;
    /**
     * Next operation for the presenter. A null value makes the dialog's confirm button do nothing.
     */
    private String operateOrderType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_status, container, false);
        // initView must run first, because initData uses the RecyclerView and SwipeRefreshLayout
        // it looks up.
        initView(view);
        initData();
        return view;

    }

    private void initData() {
        list = new ArrayList<>();
        //创建适配器
        adapter = new OnGoingOrderAdapter(getActivity(), this, list);
        //创建并设置LayoutManager，水平则orientation为HORIZONTAL
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //创建并动画显示
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        mRecyclerView.setAdapter(adapter);
        //滚动时执行的监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //状态改变时候调用，安静时执行如下代码
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        // With fewer than 10 rows the first page was not full, so no further page
                        // is requested.
                        if (adapter.getItemCount() >= 10) {
                            //加载更多
                            getOrderListPresenter.getOrder();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //第一个条目完全可见时才允许下拉刷新
                mSwipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0 ? true : false);
            }
        });
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新加载网络数据
                mSwipeRefreshLayout.setEnabled(false);
                // The swipe stays disabled until a list callback (success, no-more or failure)
                // re-enables it.
                getOrderListPresenter.getOrderRefresh();
            }
        });
    }

    private void initView(View view) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_order);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_order);
        rlNone = (RelativeLayout) view.findViewById(R.id.rl_none);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the same list the adapter shows.
        GetDispatchOrderEntity order = list.get(position);
        operateOrderId = order.getId();

        // Cancelling skips the confirmation dialog and sends CANCELED_ASSIGN at once.
        if (view.getId() == R.id.btn_cancle_order) {
            operateOrderType = "CANCELED_ASSIGN";
            mOperateOrderPresenter.operateOrder();
        } else if (view.getId() == R.id.btn_get_car) {
            judgeGoNavi(order);
        } else if (view.getId() == R.id.btn_operate_order) {
            judgeOperateOrderType(order);
        } else {
            // Clicks outside the three buttons open the detail screen, with the whole entity as an
            // extra.
            startActivity(new Intent(getActivity(), OnGoingOrderDetailsActivity.class).putExtra("GetDispatchOrderEntity", order));
        }
    }

    /**
     * Picks the next step from order type, status and the backtrace flag. Dispatch orders go
     * ASSIGNED_ORDER → ARRIVED_START_SPOT → PICKUP_CAR → ARRIVED_END_SPOT → COMPLETED. Charging
     * orders follow the same forward path while not backtraced. When backtraced, they pick up at
     * the end spot, return to the start spot and then complete. Combinations that match no branch
     * leave operateOrderType unchanged and show nothing.
     */
    private void judgeOperateOrderType(GetDispatchOrderEntity order) {
        if ("CAR_DISPATCH".equals(order.getDispatchOrderType())) {
            if ("ASSIGNED_ORDER".equals(order.getDispatchStatus())) {
                operateOrderType = "ARRIVED_START_SPOT";
                showOperationOrderSuccessDialog("确认到达", "是否确认到达供应网点？");
            } else if ("ARRIVED_START_SPOT".equals(order.getDispatchStatus())) {
                // Pickup happens in UseCarActivity, which receives its own type and id as extras.
                // Clearing the field stops the shared dialog's confirm button from sending an
                // operation.
                operateOrderType = null;
                Intent useCarIntent = new Intent(getActivity(), UseCarActivity.class);
                useCarIntent.putExtra("operateOrderType", "PICKUP_CAR");
                useCarIntent.putExtra("operateOrderId", order.getId());
                useCarIntent.putExtra("SpotEntity", order.getStartSpot());
                useCarIntent.putExtra("SoptCarEntity", order.getStartSpotCar());
                startActivity(useCarIntent);
            } else if ("PICKUP_CAR".equals(order.getDispatchStatus())) {
                operateOrderType = "ARRIVED_END_SPOT";
                showOperationOrderSuccessDialog("确认到达", "是否确认到达供需求网点？");
            } else if ("ARRIVED_END_SPOT".equals(order.getDispatchStatus())) {
                // Order of these two lines doesn't matter here, because the type is read only when
                // confirm is pressed.
                showOperationOrderSuccessDialog("确认完成", "是否确认完成订单？");
                operateOrderType = "COMPLETED";
            }
        } else if ("CAR_CHARGING".equals(order.getDispatchOrderType())) {
            if ("ASSIGNED_ORDER".equals(order.getDispatchStatus()) && !order.isBacktrace()) {
                operateOrderType = "ARRIVED_START_SPOT";
                showOperationOrderSuccessDialog("确认到达", "是否确认到达供应网点？");
            } else if ("ARRIVED_START_SPOT".equals(order.getDispatchStatus()) && !order.isBacktrace()) {
                operateOrderType = null;
                Intent useCarIntent = new Intent(getActivity(), UseCarActivity.class);
                useCarIntent.putExtra("operateOrderType", "PICKUP_CAR");
                useCarIntent.putExtra("operateOrderId", order.getId());
                useCarIntent.putExtra("SpotEntity", order.getStartSpot());
                useCarIntent.putExtra("SoptCarEntity", order.getStartSpotCar());
                startActivity(useCarIntent);
            } else if ("PICKUP_CAR".equals(order.getDispatchStatus()) && !order.isBacktrace()) {
                operateOrderType = "ARRIVED_END_SPOT";
                showOperationOrderSuccessDialog("确认到达", "是否确认到达需求网点？");
            } else if ("ARRIVED_END_SPOT".equals(order.getDispatchStatus()) && order.isBacktrace()) {
                operateOrderType = null;
                Intent useCarIntent = new Intent(getActivity(), UseCarActivity.class);
                useCarIntent.putExtra("operateOrderType", "PICKUP_CAR");
                useCarIntent.putExtra("operateOrderId", order.getId());
                useCarIntent.putExtra("SpotEntity", order.getEndSpot());
                useCarIntent.putExtra("SoptCarEntity", EmptyUtils.isNotEmpty(order.getEndSpotCar()) ? order.getEndSpotCar() : order.getStartSpotCar());
                startActivity(useCarIntent);
            } else if ("PICKUP_CAR".equals(order.getDispatchStatus()) && order.isBacktrace()) {
                operateOrderType = "ARRIVED_START_SPOT";
                showOperationOrderSuccessDialog("确认到达", "是否确认到达供应网点？");
            } else if ("ARRIVED_START_SPOT".equals(order.getDispatchStatus()) && order.isBacktrace()) {
                operateOrderType = "COMPLETED";
                showOperationOrderSuccessDialog("确认完成", "是否确认完成订单？");
            }
        }
    }

    /**
     * Chooses the navigation target, start or end spot, from the current leg. The spot's geo
     * string is split on a comma and its two parts parsed as doubles. For example, "30.5,114.3"
     * gives 30.5 and 114.3. Constant.GEO supplies the origin.
     */
    private void judgeGoNavi(GetDispatchOrderEntity order) {
        String[] geoArr = null;
        String navigationAddress = null;
        if ("CAR_DISPATCH".equals(order.getDispatchOrderType())) {
            if ("ASSIGNED_ORDER".equals(order.getDispatchStatus()) || "ARRIVED_START_SPOT".equals(order.getDispatchStatus())) {
                geoArr = order.getStartSpot().getGeo().split(",");
                navigationAddress = order.getStartSpot().getAddress();
            } else if ("PICKUP_CAR".equals(order.getDispatchStatus()) || "ARRIVED_END_SPOT".equals(order.getDispatchStatus())) {
                geoArr = order.getEndSpot().getGeo().split(",");
                navigationAddress = order.getEndSpot().getAddress();
            }
        } else if ("CAR_CHARGING".equals(order.getDispatchOrderType())) {
            // A backtraced charging order that has picked up its car is heading back, so it
            // targets the start spot.
            if ("ASSIGNED_ORDER".equals(order.getDispatchStatus())
                    || "ARRIVED_START_SPOT".equals(order.getDispatchStatus())
                    || ("PICKUP_CAR".equals(order.getDispatchStatus()) && order.isBacktrace())) {
                geoArr = order.getStartSpot().getGeo().split(",");
                navigationAddress = order.getStartSpot().getAddress();
            } else if (("PICKUP_CAR".equals(order.getDispatchStatus()) && !order.isBacktrace())
                    || "ARRIVED_END_SPOT".equals(order.getDispatchStatus())) {
                geoArr = order.getEndSpot().getGeo().split(",");
                navigationAddress = order.getEndSpot().getAddress();
            }
        }
        NavigationPopWindowUtil.to_go(Constant.GEO[0], Constant.GEO[1], Double.valueOf(geoArr[0]), Double.valueOf(geoArr[1]), navigationAddress);
    }


    /**
     * Refreshes on resume only if this page is the visible one in the pager.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisibilityChanged(true);
        }
    }

    /**
     * Visibility hints can arrive before the fragment is resumed. A refresh starts only once both
     * conditions hold, whichever comes last.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    /**
     * 页面可见时刷新订单列表
     */
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            //刷新数据
            getOrderListPresenter.getOrderRefresh();
            // OrderFragment.onResume selects the pager page from this value, so 0 keeps this tab
            // selected on return.
            Constant.ORDER_PAGER = 0;
        }
    }

    /**
     * Requesting data
     */
    @Override
    public void showProgress() {
        showProgressDialog("请稍后", getActivity());
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * 加载数据成功
     */
    @Override
    public void getOrderListSuccess(List<GetDispatchOrderEntity> mList) {
        // Re-enables the swipe that onRefresh disabled and stops the spinner.
        mSwipeRefreshLayout.setEnabled(true);//设置可下拉
        mSwipeRefreshLayout.setRefreshing(false);//关闭刷新
        rlNone.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // Contents are replaced by mList, not appended, for both refresh and load-more results.
        if (null != list)
            list.clear();
        list.addAll(mList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新加载提示，或者满足不了刷新条件情况提示
     */
    @Override
    public void getOrderListNoMore(String message) {
        mSwipeRefreshLayout.setEnabled(true);//设置可下拉
        mSwipeRefreshLayout.setRefreshing(false);//关闭刷新
        ToastUtils.showToast(message);
    }

    /**
     * 加载数据失败
     */
    @Override
    public void getOrderListFailure(String error) {
        mSwipeRefreshLayout.setEnabled(true);//设置可下拉
        mSwipeRefreshLayout.setRefreshing(false);//关闭刷新
        // Failure hides the list and shows the rlNone placeholder. The next success reverses this.
        mSwipeRefreshLayout.setVisibility(View.GONE);//隐藏列表
        rlNone.setVisibility(View.VISIBLE);
    }

    /**
     * 操作订单时的当前坐标
     */
    @Override
    public String operateOrderGeo() {
        // Current position sent with an operation, formatted as "GEO[0],GEO[1]".
        return Constant.GEO[0] + "," + Constant.GEO[1];
    }

    @Override
    public Long operateOrderId() {
        return operateOrderId;
    }

    /**
     * 操作订单类型
     *
     * @return 取消已分配
     * - CANCELED_ASSIGN
     * <p>
     * 确认到达供应网点
     * - ARRIVED_START_SPOT
     * <p>
     * 提车
     * - PICKUP_CAR
     * <p>
     * 确认到达需求网点
     * - ARRIVED_END_SPOT
     * <p>
     * 完成
     * - COMPLETED
     */
    @Override
    public String operateOrderType() {
        return operateOrderType;
    }

    /**
     * 完成的订单里程数
     */
    @Override
    public Double operateOrderDriveKm() {
        // No mileage is sent from this screen.
        return null;
    }

    @Override
    public String queryStatus() {
        // Fixed status this list view reports for its query.
        return "DISPATCHING";
    }

    @Override
    public String startDate() {
        // No start bound is given for the query.
        return null;
    }

    @Override
    public String endDate() {
        // No end bound is given for the query.
        return null;
    }

    /**
     * 操作订单成功
     */
    @Override
    public void operateOrderSuccess(String message, DispatchOrderDto dto) {
        // Only a COMPLETED result opens the completion screen with the returned dto. The toast and
        // refresh happen for every success.
        if ("COMPLETED".equals(dto.getDispatchOrder().getDispatchStatus())) {
            Intent intent = new Intent(getActivity(), ComplateOrderActivity.class);
            intent.putExtra("DispatchOrderDto", dto);
            startActivity(intent);
        }
        showToast(message);
        getOrderListPresenter.getOrderRefresh();
    }

    /**
     * 操作订单失败
     */
    @Override
    public void operateOrderFailure(String error) {
        showToast(error);
    }

    /**
     * 显示操作订单提示框
     */
    public void showOperationOrderSuccessDialog(String title, String msg) {
        // The dialog is built once and reused. Each call resets its title, message and both button
        // listeners.
        if (receiveOrderDialog == null) {
            receiveOrderDialog = new AlertDialog(getActivity()).builder(R.layout.view_home_alertdialog);
        }
        receiveOrderDialog.setTitle(title)
                .setMsg("\n" + msg)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm sends whatever operateOrderType the last row click set.
                        if (operateOrderType != null) {
                            mOperateOrderPresenter.operateOrder();
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                receiveOrderDialog.dismissDialog();
            }
        }).show();
    }

}
