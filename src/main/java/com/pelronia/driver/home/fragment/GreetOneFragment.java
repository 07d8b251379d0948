/*
 * Shows a static greeting page inflated from fragment_greet_one, with no views wired up and no
 * state.
 */
package com.pelronia.driver.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseFragment;

public class GreetOneFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_greet_one,container,false);
        return view;
    }
}
