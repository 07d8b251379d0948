/*
 * Shows a full-screen pager of three greeting fragments. onCreate registers the activity with
 * CSApplication and sets the fullscreen window flag. init builds the fragment list and hands it to
 * FragmentsAdapter, and onDestroy removes the activity from CSApplication again.
 */
package com.pelronia.driver.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.adapter.FragmentsAdapter;
import com.pelronia.driver.home.fragment.GreetOneFragment;
import com.pelronia.driver.home.fragment.GreetThreeFragment;
import com.pelronia.driver.home.fragment.GreetTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class GreetActivity extends BaseActivity {
    @BindView(R.id.viewPager_greet)
    ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(GreetActivity.this);
        // Applies to this window only, hiding the status bar while the greeting pages are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init() {
        // Insertion order is page order: GreetOneFragment is page 0, GreetTwoFragment page 1 and
        // GreetThreeFragment page 2.
        List<Fragment> mAdList = new ArrayList<>();
        GreetOneFragment greetOneFragment = new GreetOneFragment();
        GreetTwoFragment greetTwoFragment = new GreetTwoFragment();
        GreetThreeFragment greetThreeFragment = new GreetThreeFragment();
        mAdList.add(greetOneFragment);
        mAdList.add(greetTwoFragment);
        mAdList.add(greetThreeFragment);
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), mAdList));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_greet);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(GreetActivity.this);
    }

}
