/*
 * Hosts three order tabs (ongoing, completed, canceled) in a ViewPager bound to a TabLayout, each
 * tab drawn with a custom view that shows a count. The root view is inflated once and cached, so
 * tabs and the statistics request are set up only on the first onCreateView. StatisticsPresenter
 * fetches today's counts, and the success callback writes them into mBadgeCountList, the list
 * given to the pager adapter. It then rebuilds every tab view. onResume selects the page stored in
 * Constant.ORDER_PAGER. The title bar's right text opens order history.
 */
package com.pelronia.driver.order.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseFragment;
import com.pelronia.driver.my.dto.StatisticsDto;
import com.pelronia.driver.my.presenter.StatisticsPresenter;
import com.pelronia.driver.my.presenter.StatisticsPresenterImpl;
import com.pelronia.driver.my.view.StatisticsView;
import com.pelronia.driver.order.activity.HistoryOrderActivity;
import com.pelronia.driver.order.adapter.SimpleFragmentPagerAdapter;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.widget.BadgeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 订单主页面
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener, StatisticsView {
    private LinearLayout back_layout;
    private TextView tiele_title, title_enter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View view;
    /**
     * Pages, titles and counts are parallel lists: index 0 is ongoing, 1 completed, 2 canceled.
     */
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private SimpleFragmentPagerAdapter mPagerAdapter;
    private List<Integer> mBadgeCountList;
    private List<BadgeView> mBadgeViews;
    private StatisticsPresenter statisticsPresenter = new StatisticsPresenterImpl(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view, so tabs are not rebuilt and statistics are not
        // fetched again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order, container, false);
            initView(view);
            initData();
            statisticsPresenter.getStatistics();
        }

        return view;
    }

    private void initView(View view) {

        back_layout = (LinearLayout) view.findViewById(R.id.back_layout);
        back_layout.setVisibility(View.GONE);
        tiele_title = (TextView) view.findViewById(R.id.tiele_title);
        title_enter = (TextView) view.findViewById(R.id.title_enter);
        tabLayout = (TabLayout) view.findViewById(R.id.tb_order);
        viewPager = (ViewPager) view.findViewById(R.id.vp_order);
        tiele_title.setText("订单");
        title_enter.setOnClickListener(this);
        title_enter.setText("历史订单");
        title_enter.setTextColor(Color.parseColor("#5C5C5C"));
        title_enter.setVisibility(View.VISIBLE);
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        mBadgeCountList = new ArrayList<>();

    }

    private void initData() {
        //设置适配器
        list_fragment.add(new OngoingOrderFragment());
        list_fragment.add(new CompletedOrderFragment());
        list_fragment.add(new CancelOrderFragment());
        list_title.add("进行中");
        list_title.add("已完成");
        list_title.add("已取消");
        // Three placeholder zeros give getStatisticsSuccess indexes to set(). Calling set on an
        // empty list would throw IndexOutOfBoundsException.
        mBadgeCountList.add(0);
        mBadgeCountList.add(0);
        mBadgeCountList.add(0);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mPagerAdapter = new SimpleFragmentPagerAdapter(getActivity(), getChildFragmentManager(), list_fragment, list_title, mBadgeCountList);
        viewPager.setAdapter(mPagerAdapter);
        //设置ViewPager
        tabLayout.setupWithViewPager(viewPager);
        //自定义添加小红圈
        initBadgeViews();
        setUpTabBadge();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != viewPager) {
            // viewPager is null until the first onCreateView has run.
            viewPager.setCurrentItem(Constant.ORDER_PAGER);
        }
    }

    private void initBadgeViews() {
        if (mBadgeViews == null) {
            mBadgeViews = new ArrayList<>();
            for (int i = 0; i < list_fragment.size(); i++) {
                BadgeView badgeView = new BadgeView(getActivity());
                badgeView.setBadgeMargin(0, 6, 10, 0);
                badgeView.setTextSize(10);
                mBadgeViews.add(badgeView);
            }
        }
    }

    private void setUpTabBadge() {
        for (int i = 0; i < list_fragment.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Any earlier custom view is detached from its parent before the tab gets a fresh one
            // from the adapter.
            View tabView = tab.getCustomView();
            if (null != tabView) {
                ViewParent parent = tabView.getParent();
                if (null != parent) {
                    ((ViewGroup) parent).removeView(tabView);
                }
            }

            tab.setCustomView(mPagerAdapter.getTabItemView(i));
        }
        // New custom views start unselected, so the current tab's view is marked selected to keep
        // its selected styling.
        tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }


    /**
     * 更改tabLayout中tabItem的左右间距，达到item 之间挨着的样式
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Dip values are converted to pixels with the system display metrics.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_enter) {//历史订单
            Intent historyIntent = new Intent(getActivity(), HistoryOrderActivity.class);
            startActivity(historyIntent);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void getStatisticsSuccess(StatisticsDto statisticsDto) {
        if (EmptyUtils.isNotEmpty(statisticsDto)) {
            // Counts arrive as strings. A string with length is parsed, such as "3" → 3, and a
            // missing or empty one becomes 0.
            if (StringUtils.hasLength(statisticsDto.getDispatchingOfToday())) {
                mBadgeCountList.set(0, Integer.valueOf(statisticsDto.getDispatchingOfToday()));
            } else {
                mBadgeCountList.set(0, 0);
            }
            if (StringUtils.hasLength(statisticsDto.getCompletedOfToday())) {
                mBadgeCountList.set(1, Integer.valueOf(statisticsDto.getCompletedOfToday()));
            } else {
                mBadgeCountList.set(1, 0);
            }
            if (StringUtils.hasLength(statisticsDto.getCanceledOfToday())) {
                mBadgeCountList.set(2, Integer.valueOf(statisticsDto.getCanceledOfToday()));
            } else {
                mBadgeCountList.set(2, 0);
            }
            // The adapter was built with this same count list, so rebuilding the tab views shows
            // the new numbers.
            setUpTabBadge();
        }
    }

    @Override
    public void getStatisticsFailure(String error) {

    }
}
