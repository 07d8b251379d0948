/*
 * Shows the greeting page inflated from fragment_greet_three, where tapping the login view starts
 * LoginActivity and then finishes the hosting activity. Because the host is finished, pressing
 * back from the login screen does not return to the greeting pages.
 */
package com.pelronia.driver.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseFragment;
import com.pelronia.driver.login.activity.LoginActivity;

public class GreetThreeFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greet_three, container,false);
        initView(view);
        return view;
    }

    /**登录控件*/
    private View view_login;


    /**
     * Called from onCreateView, so the click listener is set before the view is returned. The
     * click handler uses getActivity() without a check, so it relies on the fragment still being
     * attached when the view is clicked.
     */
    private void initView(View view) {
        view_login = view.findViewById(R.id.view_login);
        view_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });
    }
}
