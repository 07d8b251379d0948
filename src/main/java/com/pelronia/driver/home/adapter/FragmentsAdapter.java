/*
 * Serves the guide pager's fragments by position, straight from a list passed in by the caller.
 */
package com.pelronia.driver.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页ViewPager适配器
 */
public class FragmentsAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public FragmentsAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }
}
