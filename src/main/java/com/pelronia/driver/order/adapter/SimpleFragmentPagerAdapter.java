/*
 * A pager adapter for the order screen that serves fragments, tab titles and badge counts from
 * three parallel lists indexed by tab position. getTabItemView builds a custom tab view from the
 * same position, so all three lists need at least getCount entries or the lookups throw.
 */
package com.pelronia.driver.order.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelronia.driver.R;

import java.util.List;

/**
 * 订单页Tab适配器
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    private List<String> titles;
    private List<Integer> badgeCounts;

    public SimpleFragmentPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> titles, List<Integer> badgeCounts) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
        this.badgeCounts = badgeCounts;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 自定义Tab：标题加数量角标，每次调用都新建视图
     */
    public View getTabItemView(int position) {
        // Inflating with a null parent drops the root's layout params, so the tab the view is
        // attached to decides its size.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_tab, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_tab_count);
        tvTitle.setText(titles.get(position));
        // Counts are read at call time, so a change to badgeCounts shows only when tab views are
        // built again.
        Integer count = badgeCounts.get(position);
        // 数量为0时不显示角标
        if (count != null && count > 0) {
            tvCount.setText(String.valueOf(count));
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
        return view;
    }
}
