/*
 * Shows the cities being served, loaded once through GetServeCitiesPresenterImpl, and returns the
 * chosen city to its caller with result code 0. The result is a "bundle" extra holding "CityCode"
 * and "Name". A row tap returns that row's city. A tap on the current-position row returns the
 * server's default city, or just finishes with no result data if no default has arrived. onCreate
 * uses the @BindView fields right after super.onCreate, so the layout and the bindings must
 * already be in place by then.
 */
package com.pelronia.driver.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.adapter.SelectCityAdapter;
import com.pelronia.driver.home.dto.CityDto;
import com.pelronia.driver.home.dto.CityEntity;
import com.pelronia.driver.home.presenter.GetServeCitiesPresenter;
import com.pelronia.driver.home.presenter.GetServeCitiesPresenterImpl;
import com.pelronia.driver.home.view.GetServeCitiesView;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements CustomItemClickListener, GetServeCitiesView {
    @BindView(R.id.rc_select_city)
    RecyclerView recyclerView;
    @BindView(R.id.sr_select_city)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_city)
    TextView tv_city;
    private SelectCityAdapter selectCityAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<CityDto> cityList;
    private GetServeCitiesPresenter citiesPresenter = new GetServeCitiesPresenterImpl(this);
    /**
     * Null until getServeCitiesSuccess reports a default city.
     */
    private CityDto defaultCity;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        cityList = new ArrayList<>();
        // Pull-to-refresh is turned off, so the list is loaded only by the request made at the end
        // of onCreate.
        swipeRefreshLayout.setEnabled(false);
        selectCityAdapter = new SelectCityAdapter(this, this, cityList);
        recyclerView.setAdapter(selectCityAdapter);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        findViewById(R.id.ll_current_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultCity != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("CityCode", defaultCity.getCityCode());
                    bundle.putString("Name", defaultCity.getName());
                    intent.putExtra("bundle", bundle);
                    // Code 0 is also the value of RESULT_CANCELED, so the caller tells a selection
                    // apart from a cancel by whether data is non-null.
                    setResult(0, intent);
                }
                // Finishes even without a default city, which leaves the caller with null data.
                finish();
            }
        });
        citiesPresenter.getServeCities();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_select_city);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside the list are ignored: with 5 cities, position 5 fails the check and
        // the screen stays open.
        if (position >= 0 && position <= cityList.size() - 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("CityCode", cityList.get(position).getCityCode());
            bundle.putString("Name", cityList.get(position).getName());
            intent.putExtra("bundle", bundle);
            setResult(0, intent);
            finish();
        }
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
    public void getServeCitiesSuccess(CityEntity cityEntity) {
        // The default city is kept, and the label updated, only when the reply has one; the label
        // changes only for a non-empty name.
        if (cityEntity.getDefaultCity() != null) {
            defaultCity = cityEntity.getDefaultCity();
            if (StringUtils.hasLength(defaultCity.getName())) {
                tv_city.setText(defaultCity.getName());
            }
        }
        if (cityList != null) {
            cityList.clear();
        }
        // Copied into the list the adapter already holds, so notifyDataSetChanged redraws the new
        // cities.
        cityList.addAll(cityEntity.getCities());
        selectCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void getServeCitiesFailure(String errorStr) {
        showToast(errorStr);
    }

    @Override
    public String cityCode() {
        return null;
    }
}
