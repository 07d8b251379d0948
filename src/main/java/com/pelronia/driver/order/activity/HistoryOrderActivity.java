/*
 * Shows the driver's past orders in a pull-to-refresh list, and lets the user narrow the list by a
 * start and end date picked in a bottom popup. As the presenter's view, the activity answers
 * startDate(), endDate() and queryStatus(), and receives results through the three getOrderList
 * callbacks. The popup's year, month and day pickers write shared fields. The flag field decides
 * whether a change rewrites startDate or endDate. Confirming a valid range triggers
 * getOrderRefresh.
 */
package com.pelronia.driver.order.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.order.adapter.OrderAdapter;
import com.pelronia.driver.order.presenter.GetOrderListPresenter;
import com.pelronia.driver.order.presenter.GetOrderListPresenterImpl;
import com.pelronia.driver.order.view.GetOrderListView;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.utils.ToastUtils;
import com.pelronia.driver.widget.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryOrderActivity extends BaseActivity implements CustomItemClickListener, GetOrderListView {

    @BindView(R.id.srl_order)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_none)
    RelativeLayout rlNone;
    /**
     * Backing list shared with the adapter. It is only cleared and refilled in place after init,
     * so the adapter's reference stays valid.
     */
    private List<GetDispatchOrderEntity> list = null;
    private OrderAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the last item is on
     * screen.
     */
    private int lastVisibleItem;
    private GetOrderListPresenter getOrderListPresenter = new GetOrderListPresenterImpl(this);
    /**
     * Null until the right title is first tapped; each tap builds a fresh popup.
     */
    private PopupWindow popupWindow = null;
    private View parentView;
    private RelativeLayout rlGoup;

    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    /**
     * Year, month and day are plain decimal strings without zero padding, so January 1st of 2000
     * gives the startDate "2000-1-1 00:00:00".
     */
    private String year = null;
    private String month = null;
    private String day = null;
    private String startDate;
    private String endDate;
    /**
     * True while the pickers edit the start date, false for the end date. It is not reset when the
     * popup is rebuilt, so the last chosen side carries over.
     */
    private boolean flag = true;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_history_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        CSApplication.addActivity(this);

        // 拦截用户是否登录
        interceptorUserLogin(HistoryOrderActivity.class, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("历史记录");
        // The decor view is the anchor used to show the popup at the bottom of the window.
        parentView = getWindow().getDecorView();
        setRightTitle("筛选日期", "#5C5C5C", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilding the popup resets every picker to its first entry and sets both dates
                // to that day before the popup is shown.
                initPop();
                popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            }
        });

        list = new ArrayList<>();
        adapter = new OrderAdapter(this, this, list);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped with the last item visible, no
                // refresh is running, and at least 10 items are shown. For example, with 10 items
                // and lastVisibleItem at 9, 9 + 1 == 10 and getOrder runs; a list under 10 items
                // never loads more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !mSwipeRefreshLayout.isRefreshing() && adapter.getItemCount() >= 10) {
                    getOrderListPresenter.getOrder();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is allowed only while the first item is fully visible, so a
                // downward swipe mid-list scrolls instead of refreshing.
                mSwipeRefreshLayout.setEnabled((layoutManager.findFirstCompletelyVisibleItemPosition() == 0) ? true : false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabled for the length of the request; each of the three result callbacks
                // enables it again.
                mSwipeRefreshLayout.setEnabled(false);
                getOrderListPresenter.getOrderRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including coming back from the details page. Until
        // a date filter has been confirmed, startDate and endDate are still null.
        getOrderListPresenter.getOrderRefresh();
    }

    /**
     * 弹出日期筛选框
     */
    private void initPop() {
        popupWindow = new PopupWindow();
        final View view = getLayoutInflater().inflate(R.layout.popview_history_order_layout, null);
        rlGoup = (RelativeLayout) view.findViewById(R.id.ll_pop);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is set together with focusable and outside-touchable, so the popup can be
        // closed from outside its content.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        // Closing the popup other than by confirm (cancel, the back key, a touch outside) puts
        // back the dates the list was filtered by before it opened.
        final String lastStartDate = startDate;
        final String lastEndDate = endDate;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startDate = lastStartDate;
                endDate = lastEndDate;
            }
        });

        final RelativeLayout rlStart = (RelativeLayout) view.findViewById(R.id.rl_start);
        final View viewStart = view.findViewById(R.id.view_start);
        final RelativeLayout rlEnd = (RelativeLayout) view.findViewById(R.id.rl_end);
        final View viewEnd = view.findViewById(R.id.view_end);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_popview);
        final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm_popview);
        final TextView tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        final TextView tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);

        final PickerView pvYear = (PickerView) view.findViewById(R.id.pv_year);
        final PickerView pvMonth = (PickerView) view.findViewById(R.id.pv_month);
        final PickerView pv_day = (PickerView) view.findViewById(R.id.pv_day);

        // Tapping a row picks which date the pickers edit, and shows only that row's underline
        // view.
        rlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                viewStart.setVisibility(View.VISIBLE);
                viewEnd.setVisibility(View.GONE);
            }
        });

        rlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                viewStart.setVisibility(View.GONE);
                viewEnd.setVisibility(View.VISIBLE);
            }
        });

        // Resets the lists and the year, month and day fields to 2000, 1 and 1, with 31 days,
        // which matches index 0 selected below.
        initYearList();
        initMonthList();
        initDayList();
        pvYear.setData(yearList);
        pvMonth.setData(monthList);
        pv_day.setData(dayList);

        pvYear.setSelected(0);
        pvMonth.setSelected(0);
        pv_day.setSelected(0);

        // Both dates start on the same day and cover all of it, from 00:00:00 to 23:59:59.
        startDate = year + "-" + month + "-" + day + " 00:00:00";
        tv_start_time.setText(year + "/" + month + "/" + day);
        endDate = year + "-" + month + "-" + day + " 23:59:59";
        tv_end_time.setText(year + "/" + month + "/" + day);

        pvYear.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Empty text keeps the previous year.
                if (StringUtils.hasLength(text)) {
                    year = text;
                }
                // The day list is rebuilt for the new month; setDayData needs the count plus one
                // because its bound is exclusive. For example, February 2001 has 28 days, so
                // setDayData(29) yields "1" through "28".
                int daysByYearMonth = getDaysByYearMonth(Integer.valueOf(year), Integer.valueOf(month));
                setDayData(daysByYearMonth + 1);
                // Keeps the index of the current day if it still exists in the new month.
                // Otherwise it falls back to the last index, e.g. index 27 for a 28-day month, and
                // the day field follows it.
                int s = dayList.size() - 1;
                for (int i = 0; i < dayList.size(); i++) {
                    String string = dayList.get(i);
                    if (day.equals(string)) {
                        s = i;
                        break;
                    }
                }
                day = dayList.get(s);
                pv_day.setData(dayList);
                pv_day.setSelected(s);
                // Only the date chosen by flag is rewritten; the other keeps its value.
                if (flag) {
                    startDate = year + "-" + month + "-" + day + " 00:00:00";
                    tv_start_time.setText(year + "/" + month + "/" + day);
                } else {
                    endDate = year + "-" + month + "-" + day + " 23:59:59";
                    tv_end_time.setText(year + "/" + month + "/" + day);
                }
            }
        });

        pvMonth.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (StringUtils.hasLength(text)) {
                    month = text;
                }
                // The same steps as the year listener: the day list is resized to the new month's
                // length, and day is clamped into it.
                int daysByYearMonth = getDaysByYearMonth(Integer.valueOf(year), Integer.valueOf(month));
                setDayData(daysByYearMonth + 1);
                int s = dayList.size() - 1;
                for (int i = 0; i < dayList.size(); i++) {
                    String string = dayList.get(i);
                    if (day.equals(string)) {
                        s = i;
                        break;
                    }
                }
                day = dayList.get(s);
                pv_day.setData(dayList);
                pv_day.setSelected(s);

                if (flag) {
                    startDate = year + "-" + month + "-" + day + " 00:00:00";
                    tv_start_time.setText(year + "/" + month + "/" + day);
                } else {
                    endDate = year + "-" + month + "-" + day + " 23:59:59";
                    tv_end_time.setText(year + "/" + month + "/" + day);
                }
            }
        });
        // A day change cannot alter the month's length, so the day list is left as it is.
        pv_day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (StringUtils.hasLength(text)) {
                    day = text;
                }
                if (flag) {
                    startDate = year + "-" + month + "-" + day + " 00:00:00";
                    tv_start_time.setText(year + "/" + month + "/" + day);
                } else {
                    endDate = year + "-" + month + "-" + day + " 23:59:59";
                    tv_end_time.setText(year + "/" + month + "/" + day);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here runs the dismiss listener, which rolls both dates back.
                popupWindow.dismiss();
                rlGoup.clearAnimation();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each label must be non-empty. Otherwise a toast is shown and the early return
                // keeps the popup open.
                if (StringUtils.hasLength(tv_start_time.getText().toString())) {
                    if (StringUtils.hasLength(tv_end_time.getText().toString())) {
                        // parse(String) stops after the date part and ignores the trailing time,
                        // so the comparison is by day. Equal days pass, since before is false for
                        // them. A start of 2000-1-5 with an end of 2000-1-3 gives the toast and
                        // keeps the popup open.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
                        try {
                            Date startDay = df.parse(startDate);
                            Date endDay = df.parse(endDate);
                            if (endDay.before(startDay)) {
                                showToast("请选择正确的结束日期!");
                                return;
                            }
                            getOrderListPresenter.getOrderRefresh();
                            // The listener is cleared before the dismiss below, so the confirmed
                            // dates stay; left in place, it would restore the old ones.
                            popupWindow.setOnDismissListener(null);
                        } catch (ParseException e) {
                            // On a parse failure, execution still reaches the dismiss below with
                            // the listener attached, so the previous dates come back.
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.showToast("请选择结束日期");
                        return;
                    }
                } else {
                    ToastUtils.showToast("请选择开始日期");
                    return;
                }
                popupWindow.dismiss();
                rlGoup.clearAnimation();
            }
        });
    }

    /**
     * Fills "1" up to int_day - 1, since the bound is exclusive.
     */
    private void setDayData(int int_day) {
        dayList.clear();
        for (int i = 1; i < int_day; i++) {
            dayList.add("" + i);
        }
    }

    private void initDayList() {
        dayList.clear();
        for (int i = 1; i < 32; i++) {
            dayList.add("" + i);
        }

        day = dayList.get(0);
    }

    private void initMonthList() {
        monthList.clear();
        for (int i = 1; i < 13; i++) {
            monthList.add("" + i);
        }

        month = monthList.get(0);
    }

    private void initYearList() {
        yearList.clear();
        // Years 2000 through 2099.
        for (int i = 2000; i < 2100; i++) {
            yearList.add("" + i);
        }

        year = yearList.get(0);
    }

    /**
     * 根据年、月获取对应的日
     */
    public static int getDaysByYearMonth(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        // Position indexes the same list the adapter shows. The entity is passed as a parcelable
        // under the "GetDispatchOrderEntity" key.
        intent.putExtra("GetDispatchOrderEntity", list.get(position));
        startActivity(intent);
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
    public String startDate() {
        return startDate;
    }

    @Override
    public String endDate() {
        return endDate;
    }

    @Override
    public String queryStatus() {
        // Every query made through this view asks for the fixed HISTORY status.
        return "HISTORY";
    }

    @Override
    public void getOrderListSuccess(List<GetDispatchOrderEntity> result) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        rlNone.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        if (list != null)
            list.clear();
        list.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getOrderListNoMore(String result) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtils.showToast(result);
    }

    @Override
    public void getOrderListFailure(String result) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        rlNone.setVisibility(View.VISIBLE);
    }
}
