/*
 * Lists service stations in a pull-to-refresh RecyclerView whose data comes from
 * GetServiceStationInfoPresenterImpl, which reads the search text and city through getKeyWord and
 * getCityCode and reports back through getServiceStationSuccess, getServiceStationFailure and
 * getServiceStationNoMore. Opening the screen, pulling down, returning from SelectCityActivity,
 * editing the keyword and reaching the last row each start a presenter request. Tapping a row's
 * phone icon stores the number and asks for CALL_PHONE with code 3, and the grant path dials it.
 * Tapping a row's location opens navigation from Constant.GEO to the station's coordinates.
 */
package com.pelronia.driver.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.adapter.NearbySpotsAdapter;
import com.pelronia.driver.home.contract.GetServiceStationInfoContract;
import com.pelronia.driver.home.dto.ServiceStationEntity;
import com.pelronia.driver.home.presenter.GetServiceStationInfoPresenterImpl;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.NavigationPopWindowUtil;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.utils.ToastUtils;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

public class NearbySpotActivity extends BaseActivity implements GetServiceStationInfoContract.View, CustomItemClickListener, View.OnClickListener {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private NearbySpotsAdapter adapter;
    TextView tvSize;
    EditText etKeyWord;//查询的关键字
    /**
     * Null until a city comes back from SelectCityActivity; the presenter reads it through
     * getCityCode.
     */
    private String cityCode;
    private Bundle bundle;
    /**
     * Holds the tapped station's number across the permission request, because the grant callback
     * does not receive the item.
     */
    private String currentSelectServicePhone;
    /**
     * Written by onScrolled and read by onScrollStateChanged to tell when the final row is on
     * screen.
     */
    private int lastVisibleItem;
    /**
     * Built during field initialization with this activity as its view, so the presenter can call
     * back before initView has run.
     */
    private GetServiceStationInfoContract.Presenter getNearbyCarsPresenter = new GetServiceStationInfoPresenterImpl(this);
    /**
     * The same list instance is given to the adapter, so results are copied into it with clear and
     * addAll instead of replacing the reference.
     */
    private List<ServiceStationEntity> serviceStationEntities = new ArrayList<>();
    TextView tvCityName;
    LinearLayout ll_data;
    RelativeLayout rl_none;
    private boolean isSatisfactionSurvey = false;
    LinearLayout ll_select_city;
    LinearLayout ll_back;
    @Override
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here directly, while the setContentView() hook below stays empty, so
        // the findViewById calls in initView find their views.
        setContentView(R.layout.activity_nearby_spot);
        interceptorUserLogin(NearbySpotActivity.class, savedInstanceState);
        // Registered here and removed in onDestroy, so CSApplication holds this activity only
        // while it is alive.
        CSApplication.addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
    }

    private void initView() {
        isSatisfactionSurvey = getIntent().getBooleanExtra("isSatisfactionSurvey", false);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_nearby_spots1);
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_nearby_spots1);
        tvSize = (TextView) findViewById(R.id.tv_nearby_spot_size);
        tvCityName = (TextView) findViewById(R.id.title_enter);
        etKeyWord = (EditText) findViewById(R.id.et_search_parking);
        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        rl_none = (RelativeLayout) findViewById(R.id.rl_none);
        ll_select_city = (LinearLayout) findViewById(R.id.ll_select_city);
        ll_back = (LinearLayout) findViewById(R.id.back_layout);
        ll_select_city.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        // The spinner is shown before the first request; each presenter callback turns it off
        // again.
        mRefreshLayout.setRefreshing(true);
        getNearbyCarsPresenter.getServiceStationInfoWithPageNo();
        adapter = new NearbySpotsAdapter(this, this, serviceStationEntities);
        setTitle(getIntent().getStringExtra("TITLE"));

        mRecyclerView.setAdapter(adapter);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses the presenter's refresh call; a city change uses the same
                // call.
                getNearbyCarsPresenter.refreshServiceStationInfoWithPage();
            }
        });
        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The current location is sent only when the trimmed keyword is non-empty and both
                // Constant.GEO values are present. Otherwise 0.0, 0.0 is sent: for example, a
                // keyword of two spaces trims to empty and sends zeros even when the location is
                // known.
                if (EmptyUtils.isNotEmpty(etKeyWord.getText().toString().trim()) && EmptyUtils.isNotEmpty(Constant.GEO) && EmptyUtils.isNotEmpty(Constant.GEO[0]) && EmptyUtils.isNotEmpty(Constant.GEO[1])) {
                    getNearbyCarsPresenter.getServiceStationInfo(Constant.GEO[0], Constant.GEO[1]);
                } else {
                    getNearbyCarsPresenter.getServiceStationInfo(0.0, 0.0);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires when scrolling stops on the final row: with 10 items,
                // lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Skipped while a refresh is running, so two requests are not started at the
                    // same time.
                    if (!mRefreshLayout.isRefreshing()) {
                        // Lists with fewer than 10 rows never ask for another page.
                        if (adapter.getItemCount() >= 10) {
                            getNearbyCarsPresenter.getServiceStationInfoWithPageNo();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh works only while the first row is fully visible, so a downward
                // drag in the middle of the list scrolls the list instead of refreshing.
                boolean enabled = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                mRefreshLayout.setEnabled(enabled);
            }
        });
    }

    @Override
    public String getKeyWord() {
        // Returns an empty string while the field is still null, because the presenter exists
        // before initView binds the field.
        return etKeyWord != null ? etKeyWord.getText().toString() : "";
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public void getServiceStationSuccess(List<ServiceStationEntity> resultList) {
        // A success switches from the empty view to the list.
        rl_none.setVisibility(View.GONE);
        ll_data.setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshing(false);
        if (serviceStationEntities != null) {
            serviceStationEntities.clear();
        }
        // Each success replaces the whole list rather than appending to it.
        serviceStationEntities.addAll(resultList);
        adapter.notifyDataSetChanged();
        // The count is the size of this result, so 12 stations show 全部网点（12）.
        tvSize.setText("全部网点（" + resultList.size() + "）");
    }

    @Override
    public void getServiceStationFailure(String failureMsg) {
        mRefreshLayout.setRefreshing(false);
        if (EmptyUtils.isNotEmpty(failureMsg)) {
            // The no-more-data message only shows a toast and keeps the current list. Any other
            // non-empty message switches to the empty view, and a null or empty message only stops
            // the spinner.
            if ("没有更多加载了".equals(failureMsg)) {
                ToastUtils.showToast(failureMsg);
            } else {
                ll_data.setVisibility(View.GONE);
                rl_none.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getServiceStationNoMore(String failureMsg) {
        if (EmptyUtils.isNotEmpty(failureMsg)) {
            showToast(failureMsg);
        }
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter position indexes serviceStationEntities directly, so adapter rows must
        // follow the list's order.
        ServiceStationEntity entity = serviceStationEntities.get(position);
        if (view.getId() == R.id.iv_nearby_spot_phone) {
            // The number is stored even when it is empty, but the permission is requested only
            // when it is not.
            currentSelectServicePhone = entity.getPhone();
            if (EmptyUtils.isNotEmpty(entity.getPhone())) {
                // Request code 3 ties this call to @PermissionGrant(3), @PermissionDenied(3) and
                // case 3 in the proxy.
                MPermissions.requestPermissions(this, 3, Manifest.permission.CALL_PHONE);
            } else {
                showToast("该服务点未设置电话！");
            }
        } else if (view.getId() == R.id.ll_spot_location) {//到达
            // geo is read as two comma-separated numbers: "30.1,120.2" gives a destination of 30.1
            // and 120.2, with Constant.GEO as the starting point.
            String[] split = entity.getGeo().split(",");
            NavigationPopWindowUtil.to_go(Constant.GEO[0], Constant.GEO[1], Double.valueOf(split[0]), Double.valueOf(split[1]), entity.getAddress());

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_select_city:
                Intent intent = new Intent(this, SelectCityActivity.class);
                // Request code 0 is checked in onActivityResult.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            // SelectCityActivity returns code 0, which is also the value of RESULT_CANCELED from a
            // back press. The null check on data is what separates a real selection from a cancel.
            if (resultCode == 0) {
                if (data != null) {
                    bundle = data.getBundleExtra("bundle");
                    // The keys "CityCode" and "Name" must match the ones SelectCityActivity puts
                    // in the bundle.
                    cityCode = bundle.getString("CityCode");
                    String cityName = bundle.getString("Name");
                    if (StringUtils.hasLength(cityName)) {
                        tvCityName.setText(cityName);
                    }
                    // The refetch picks up the new cityCode through getCityCode.
                    getNearbyCarsPresenter.refreshServiceStationInfoWithPage();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions dispatches the result to the proxy's grant or denied method for the request
        // code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(3)
    public void requestSdcardSuccess() {
        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(
                "tel:" + currentSelectServicePhone));
        // ACTION_CALL needs CALL_PHONE, so the permission is checked again before dialing, and the
        // call is dropped silently if it is not granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(phoneIntent);
    }

    @PermissionDenied(3)
    public void requestSdcardFailed() {
        // On denial the user gets only a toast and no call is placed.
        showToast("未获取到拨打电话权限");
    }
}
