/*
 * Drives the driver's home screen: a map with the current position and order and spot markers,
 * above a list of nearby dispatch orders. Location permission (code 1) leads to
 * initLocationPosition, which starts a one-shot location fix. Each successful fix, settled camera
 * move, refresh tap or tab change asks the dispatch-order presenter for orders around a point. The
 * presenter's callbacks refill the shared order list, the adapter and the map overlays. Accepting
 * an order goes through a confirm dialog that stores operateOrderId and calls the operate-order
 * presenter, which reports back through operateOrderSuccess or operateOrderFailure.
 */
package com.pelronia.driver.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.apkfuns.logutils.LogUtils;
import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseFragment;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.home.activity.MsgActivity;
import com.pelronia.driver.home.activity.NearbySpotActivity;
import com.pelronia.driver.home.activity.ShoppingActivity;
import com.pelronia.driver.home.adapter.DriverDispatchOrderAdapter;
import com.pelronia.driver.home.contract.GetDispatchOrderContract;
import com.pelronia.driver.home.dto.DispatchOrderDto;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.home.dto.SharingSpotEntity;
import com.pelronia.driver.home.dto.SpotSearchDto;
import com.pelronia.driver.home.presenter.GetDispatchOrderPresenterImpl;
import com.pelronia.driver.home.presenter.OperateOrderPresenter;
import com.pelronia.driver.home.presenter.OperateOrderPresenterImpl;
import com.pelronia.driver.home.view.OperateOrderView;
import com.pelronia.driver.home.widget.NearSpotPopWindow;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.AlertDialog;
import com.pelronia.driver.utils.DensityUtil;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.NavigationPopWindowUtil;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for both presenters and as the listener for location fixes, clicks, list item
 * buttons and marker taps, so every callback acts on the UI state held in the fields below.
 */
public class HomeFragment extends BaseFragment implements AMapLocationListener, GetDispatchOrderContract.View, View.OnClickListener, CustomItemClickListener, AMap.OnMarkerClickListener, OperateOrderView {

    private RecyclerView mRecyclerView;
    private TabLayout mTabLayout;
    // 地图控制器对象
    private AMap aMap;
    // 地图Map 操作对象
    private TextureMapView mMapView = null;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView ivMessage;
    /**
     * Both presenters are built at field initialisation with this fragment as their view, before
     * any view exists.
     */
    private GetDispatchOrderContract.Presenter mGetDispatchOrderPresenter = new GetDispatchOrderPresenterImpl(this);
    private OperateOrderPresenter mOperateOrderPresenter = new OperateOrderPresenterImpl(this);
    /**
     * Either DISPATCHER_GRAB, for the first tab, or SYS_AUTO_ASSIGN, for the second tab. It starts
     * on the grab value to match the first tab.
     */
    private String assignType = "DISPATCHER_GRAB";
    /**
     * Holds up to three order spot points that zoomToSpan fits the camera to. markMarkers refills
     * it, and drawing spot markers empties it.
     */
    private List<LatLng> pointList = new ArrayList<>();
    /**
     * When true, the next markMarkers call fits the camera to pointList and then resets this to
     * false. Resume, refresh and tab change set it to true again.
     */
    private boolean isNeedZoomToSpan = true;
    /**
     * True while the map has its short height. A map tap sets it false and expands the map, and
     * setMapHeight sets it back, so each switch runs only once.
     */
    private boolean flag = true;
    /**
     * The map view's own layout params, changed in place to resize the map.
     * addMarkerInScreenCenter also reads their height to centre the pin vertically.
     */
    private CollapsingToolbarLayout.LayoutParams mLayoutParams;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private Marker locationMarker;
    /**
     * The last settled camera position. It stays null until the first camera move finishes, and
     * until then list paging is blocked.
     */
    private CameraPosition cameraPosition;
    private List<Marker> dispatchOrderMarkers = new ArrayList<>();
    /**
     * The same list object is handed to the adapter and to every callback, which clear and refill
     * it in place.
     */
    private List<GetDispatchOrderEntity> mDispatchOrderEntities = new ArrayList<>();
    private List<Polyline> mPolylines = new ArrayList<>();
    private List<Marker> spotListMarker = new ArrayList<>();
    /**
     * Updated on every scroll so the idle-state check can tell whether the last row is showing.
     */
    private int lastVisibleItem;
    private UiSettings mUiSettings;
    private LinearLayoutManager layoutManager;
    private DriverDispatchOrderAdapter mAdapter;
    private TextView tvOrderNum, tvAddress;
    private ImageView ivRefresh;
    private NestedScrollView nSVNone;
    private ImageView ivSearch, ivRange;
    private AlertDialog receiveOrderDialog;
    private NearSpotPopWindow nearSpotPopWindow;
    /**
     * Id of the order confirmed in the accept dialog, returned by operateOrderId(). It is null
     * until a confirm button is pressed.
     */
    private Long operateOrderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // initView must run first because it assigns mMapView and aMap, which initMarkerInfo and
        // the following call use.
        initView(view);
        initMarkerInfo();
        mMapView.onCreate(savedInstanceState);
        // Requests location and storage permissions under code 1. When they are granted,
        // MPermissions routes the result through the generated proxy to initLocationPosition, so
        // location setup waits for the grant.
        MPermissions.requestPermissions(this, 1, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rl_driver_dispatch_order);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_home);
        mMapView = (TextureMapView) view.findViewById(R.id.home_map_view);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        ivMessage = (ImageView) view.findViewById(R.id.iv_message);
        tvOrderNum = (TextView) view.findViewById(R.id.tv_home_order_num);
        tvAddress = (TextView) view.findViewById(R.id.tv_home_address);
        ivRefresh = (ImageView) view.findViewById(R.id.iv_home_refresh);
        ivRange = (ImageView) view.findViewById(R.id.iv_range);
        nSVNone = (NestedScrollView) view.findViewById(R.id.nsv_home_none);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search_nearby_spot);
        ivRefresh.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivRange.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        // The adapter receives the field list itself, so later in-place refills followed by
        // notifyDataSetChanged update the rows.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new DriverDispatchOrderAdapter(getActivity(), mDispatchOrderEntities, this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mTabLayout.addTab(mTabLayout.newTab().setText("抢单大厅"));
        mTabLayout.addTab(mTabLayout.newTab().setText("平台派单"));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matches on the visible tab text, so these labels must stay identical to the ones
                // passed to addTab above.
                switch (tab.getText().toString()) {
                    case "抢单大厅":
                        assignType = "DISPATCHER_GRAB";
                        break;
                    case "平台派单":
                        assignType = "SYS_AUTO_ASSIGN";
                        break;
                }
                isNeedZoomToSpan = true;
                // mLocationClient stays null until permission is granted, so a tab change before
                // that only updates assignType. After the grant it re-arms the zoom and starts a
                // new fix, which fetches orders for the new tab.
                if (mLocationClient != null) {
                    showProgressDialog("", getActivity());
                    mLocationClient.startLocation();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //初始化地图控制器对象
        aMap = mMapView.getMap();
        // Cast to CollapsingToolbarLayout params because the map view sits inside that layout. The
        // same object is mutated by the map-tap handler and by setMapHeight.
        mLayoutParams = (CollapsingToolbarLayout.LayoutParams) mMapView.getLayoutParams();
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // On the first tap of a short map, the map grows to display height minus 200dp.
                // For example, if dip2px returns 600 on a 1920-pixel display, the map becomes 1320
                // pixels tall. The drag layout is then shown, and the centre pin is re-placed,
                // which clears the map. Finally the order markers are redrawn.
                if (flag) {
                    flag = false;
                    int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                    mLayoutParams.height = height - DensityUtil.dip2px(getActivity(), 200);
                    mMapView.setLayoutParams(mLayoutParams);
                    ((MainUI) getActivity()).setDargLayoutVisibility(View.VISIBLE);
                    addMarkerInScreenCenter(null);
                    markMarkers();
                }
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Stops parent scrolling layouts from taking over touch events, so pans and zooms
                // stay with the map.
                mMapView.requestDisallowInterceptTouchEvent(true);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position so the idle-state check below knows whether
                // the list end is showing.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops on the last row, the list holds at
                // least 20 orders and a camera position exists. The page is requested around the
                // last settled camera target.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (mAdapter.getItemCount() >= 20 && cameraPosition != null) {
                        mGetDispatchOrderPresenter.getDispatchOrderWithPageNo(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    }
                }
            }
        });
    }

    /**
     * 拉起地图
     */
    public void setMapHeight() {
        // Undoes the map-tap expansion only when the map is expanded. It restores the 280dp
        // height, hides the drag layout, re-places the centre pin and redraws the order markers.
        if (!flag) {
            flag = true;
            mLayoutParams.height = DensityUtil.dip2px(getActivity(), 280);
            mMapView.setLayoutParams(mLayoutParams);
            ((MainUI) getActivity()).setDargLayoutVisibility(View.GONE);
            addMarkerInScreenCenter(null);
            markMarkers();
        }
    }

    private void initMarkerInfo() {
        // Marker taps go to onMarkerClick. The info-window listener does nothing.
        aMap.setOnMarkerClickListener(this);
        // 设置信息窗点击事件监听器
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });
    }

    /**
     * 在地图界面跳转其他页面之后，会需要在Activity的onSaveInstanceState方法中执行mapView.onSaveInstanceState (outState)方法，保存地图当前的状态。
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mMapView) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 需要在Activity的onResume方法中执行mapView.onResume ()，实现地图生命周期管理
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Re-arms the zoom so the first order load after returning fits the camera to the orders
        // again.
        isNeedZoomToSpan = true;
    }

    /**
     * 执 行 mapView.onPause () ， 实 现 地 图 生 命 周 期 管 理
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 需要在Activity的销毁方法onDestroy中执行mapView.onDestroy ()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to MPermissions is what makes the @PermissionGrant(1) method run when the
        // user grants the request.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(1)
    public void initLocationPosition() {
        // Creates the client first, so mLocationClient becomes non-null and the refresh and tab
        // handlers can restart location from this point on.
        initLocantionClient();
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));
        // 设置连续定位模式下的定位类型
        myLocationStyle.myLocationType(5);
        // The location dot refreshes every 2000 ms.
        myLocationStyle.interval(2000);
        //设置定位蓝点的Style
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        //初始化地图模式
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each finished camera move stores the position for list paging and refetches
                // orders around the new map centre.
                LogUtils.d(cameraPosition.target.latitude + ":" + cameraPosition.target.longitude);
                HomeFragment.this.cameraPosition = cameraPosition;
                mGetDispatchOrderPresenter.getDispatchOrder(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Places the centre pin once the map has loaded.
                addMarkerInScreenCenter(null);
            }
        });
        //初始化UI控制器
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(true);   // 设置指南针是否显示，默认显示为true
        mUiSettings.setZoomControlsEnabled(false);// 设置缩放按钮是否显示，默认显示为true
    }

    /**
     * 初始化定位客户端并启动一次定位。
     */
    private void initLocantionClient() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(CSApplication.getInstance());
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 获取最近3s内精度最高的一次定位结果：设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // 获取详细地址信息
        mLocationOption.setNeedAddress(true);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        showProgressDialog("", getActivity());
        // The progress dialog opens before the request. The failure branch of onLocationChanged
        // closes it.
        mLocationClient.startLocation();
    }

    /**
     * 定位回调监听器
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means success. A null result or any other code only logs (when non-null)
        // and closes the progress dialog, leaving the map and orders unchanged.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // Centres the camera on the fix at zoom level 17.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            aMap.setMyLocationEnabled(true);
            // Keeps the district adcode's prefix and sets its last two digits to 00 to get the
            // city code, so 110105 becomes 110100; a fix without an adcode gives no city code
            // (""). It is later read from Constant and saved to preferences.
            String result = EmptyUtils.isNotEmpty(amapLocation.getAdCode()) ? amapLocation.getAdCode().substring(0, amapLocation.getAdCode().length() - 2) + "00" : "";
            Constant.CITY_CODE = result;
            // Constant.GEO holds {latitude, longitude}. operateOrderGeo and the success dialog's
            // navigation read it later.
            Constant.GEO = new double[]{amapLocation.getLatitude(), amapLocation.getLongitude()};
            SharedPreferencesUtil.write("CarSharing", "cityCode", Constant.CITY_CODE);
            SharedPreferencesUtil.write("CarSharing", "geo", Constant.GEO);
            // Fetches orders around the fix itself, not around the camera.
            mGetDispatchOrderPresenter.getDispatchOrder(amapLocation.getLatitude(), amapLocation.getLongitude());
            if (null != tvAddress) {
                tvAddress.setText(amapLocation.getAddress());
            }
        } else {
            if (amapLocation != null) {
                LogUtils.e("定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void onGetDispatchOrderSuccess(List<GetDispatchOrderEntity> mDispatchOrderEntities, int grabNum, int sysNum) {
        // Shows the list and hides the empty view.
        if (null != nSVNone && null != mRecyclerView) {
            nSVNone.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The parameter has the same name as the field, so the field is reached through
        // HomeFragment.this. It is cleared and refilled rather than replaced, so the adapter's
        // list object stays the same.
        if (null != HomeFragment.this.mDispatchOrderEntities) {
            HomeFragment.this.mDispatchOrderEntities.clear();
        }
        HomeFragment.this.mDispatchOrderEntities.addAll(mDispatchOrderEntities);
        mAdapter.notifyDataSetChanged();
        // The count text follows the current tab. For example, with grabNum 5 and sysNum 2 on the
        // grab tab, the text reads 最新5个订单.
        if ("DISPATCHER_GRAB".equals(assignType)) {
            tvOrderNum.setText("最新" + grabNum + "个订单");
        } else {
            tvOrderNum.setText("最新" + sysNum + "个订单");
        }
        // Redraws the order markers and lines from the refilled list.
        markMarkers();
    }

    /**
     * 网点状态为OPENING且有可用车辆时显示橙色，否则显示灰色
     *
     * @param dto
     */
    @Override
    public void onGetSpotSearchListSuccess(SpotSearchDto dto) {
        // Removes the old spot markers from the map before dropping the references to them.
        for (Marker marker : spotListMarker) {
            marker.remove();
        }
        if (null != spotListMarker) {
            spotListMarker.clear();
        }
        // Also empties pointList, so zoomToSpan has nothing to fit until markMarkers runs again.
        if (null != pointList) {
            pointList.clear();
        }
        for (SharingSpotEntity entity : dto.getSharingSpotList()) {
            // Orange car only when the status is OPENING and more than zero cars are usable; any
            // other spot gets the dark icon. Geo is a "lat,lng" string, so "31.23,121.47" becomes
            // LatLng(31.23, 121.47).
            if ("OPENING".equals(entity.getStatus()) && entity.getUsableCount() > 0) {
                final MarkerOptions markerOption = new MarkerOptions();
                String[] str = entity.getGeo().split(",");
                markerOption.position(new LatLng(Double.valueOf(str[0]), Double.valueOf(str[1])));
                markerOption.draggable(false);
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.img_orange_car)));
                // 将Marker设置为贴地显示，可以双指下拉看效果
                markerOption.setFlat(true);
                Marker marker = aMap.addMarker(markerOption);
                // The attached entity lets onMarkerClick tell spot markers apart from order
                // markers and open the spot popup.
                marker.setObject(entity);
                spotListMarker.add(marker);
            } else {
                final MarkerOptions markerOption = new MarkerOptions();
                String[] str = entity.getGeo().split(",");
                markerOption.position(new LatLng(Double.valueOf(str[0]), Double.valueOf(str[1])));
                markerOption.draggable(false);
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.img_dark_car)));
                // 将Marker设置为贴地显示，可以双指下拉看效果
                markerOption.setFlat(true);
                Marker marker = aMap.addMarker(markerOption);
                marker.setObject(entity);
                spotListMarker.add(marker);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void markMarkers() {
        // Removes every previous order marker and connecting line before drawing the current list.
        for (Marker marker : dispatchOrderMarkers) {
            marker.remove();
        }
        if (null != dispatchOrderMarkers) {
            dispatchOrderMarkers.clear();
        }
        if (EmptyUtils.isNotEmpty(mPolylines)) {
            for (Polyline polyline : mPolylines) {
                polyline.remove();
            }
            mPolylines.clear();
        }

        if (null != pointList) {
            pointList.clear();
        }
        // Holds only the current order's points and is cleared at the end of each iteration.
        List<LatLng> latLngs = new ArrayList<>();
        for (GetDispatchOrderEntity entity : mDispatchOrderEntities) {
            if (null != entity.getStartSpot()) {
                // The start spot gets a marker labelled 供. Its icon is rendered from an inflated
                // view.
                final MarkerOptions markerOption = new MarkerOptions();
                String[] str = entity.getStartSpot().getGeo().split(",");
                LatLng latLng = new LatLng(Double.valueOf(str[0]), Double.valueOf(str[1]));
                markerOption.position(latLng);
                markerOption.draggable(false);
                // 将Marker设置为贴地显示，可以双指下拉看效果
                markerOption.setFlat(true);
                Marker mk1 = aMap.addMarker(markerOption);
                mk1.setObject(entity);
                // Anchors the icon at its horizontal centre, slightly below the vertical middle.
                mk1.setAnchor((float) 0.5, (float) 0.55);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dispatch_order_layout, null);
                TextView tvDispatchOrderType = (TextView) view.findViewById(R.id.tv_dispatch_order_type);
                tvDispatchOrderType.setText("供");
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                mk1.setIcon(bitmapDescriptor);
                dispatchOrderMarkers.add(mk1);
                latLngs.add(latLng);
                // The size is checked before the add, so points are added at sizes 0, 1 and 2.
                // pointList therefore holds at most three points, taken from the first spots in
                // list order.
                if (pointList.size() <= 2) {
                    pointList.add(new LatLng(Double.valueOf(str[0]), Double.valueOf(str[1])));
                }
            }
            // The end spot gets a marker labelled 需, built the same way as the start marker.
            if (null != entity.getEndSpot()) {
                final MarkerOptions markerOption = new MarkerOptions();
                String[] str = entity.getEndSpot().getGeo().split(",");
                LatLng latLng = new LatLng(Double.valueOf(str[0]), Double.valueOf(str[1]));
                markerOption.position(latLng);
                markerOption.draggable(false);
                // 将Marker设置为贴地显示，可以双指下拉看效果
                markerOption.setFlat(true);
                Marker mk2 = aMap.addMarker(markerOption);
                mk2.setObject(entity);
                mk2.setAnchor((float) 0.5, (float) 0.55);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dispatch_order_layout, null);
                TextView tvDispatchOrderType = (TextView) view.findViewById(R.id.tv_dispatch_order_type);
                tvDispatchOrderType.setText("需");
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                mk2.setIcon(bitmapDescriptor);
                dispatchOrderMarkers.add(mk2);
                latLngs.add(latLng);
                if (pointList.size() <= 2) {
                    pointList.add(new LatLng(Double.valueOf(str[0]), Double.valueOf(str[1])));
                }
            }
            if (EmptyUtils.isNotEmpty(latLngs)) {
                // A line is drawn only when the order has both spots. For example, two orders that
                // each have both spots give four markers, two lines, and a pointList of start1,
                // end1 and start2.
                if (latLngs.size() == 2) {
                    Polyline polyline = aMap.addPolyline(new PolylineOptions().
                            addAll(latLngs).width(4).color(Color.argb(255, 106, 126, 251)));
                    mPolylines.add(polyline);
                }
                latLngs.clear();
            }
        }
        // Fits the camera only once per re-arm. Later refreshes, such as those from camera moves,
        // leave the view where the user put it.
        if (isNeedZoomToSpan) {
            zoomToSpan();
        }
        isNeedZoomToSpan = false;
    }

    @Override
    public void onGetDispatchOrderFail(String error, int grabNum, int sysNum) {
        // On failure the list is emptied, the count text is still updated from the returned
        // numbers, and the empty view is shown.
        if (null != HomeFragment.this.mDispatchOrderEntities) {
            HomeFragment.this.mDispatchOrderEntities.clear();
        }
        mAdapter.notifyDataSetChanged();
        if ("DISPATCHER_GRAB".equals(assignType)) {
            tvOrderNum.setText("最新" + grabNum + "个订单");
        } else {
            tvOrderNum.setText("最新" + sysNum + "个订单");
        }
        if (null != nSVNone && null != mRecyclerView) {
            nSVNone.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onGetSpotSearchListFail(String message) {

    }

    @Override
    public void onGetDispatchOrderNoMore(String message) {
        // Shows the presenter's message when no more pages exist.
        showToast(message);
    }

    /**
     * 在屏幕中心添加一个Marker，中心点一直在地图的最中心
     *
     * @param latLng
     */
    private void addMarkerInScreenCenter(LatLng latLng) {
        // clear() removes every marker and line, so callers that need the order markers run
        // markMarkers afterwards. The argument is ignored and replaced with the camera target.
        aMap.clear();
        latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, mLayoutParams.height / 2);
        // Draws the pin above the other markers and makes it ignore taps.
        locationMarker.setZIndex(1);
        locationMarker.setClickable(false);
    }

    @Override
    public String getAssignType() {
        // Gives the presenter access to the current tab's assign type.
        return assignType;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_home_refresh:
                // Refresh re-arms the zoom and requests a new fix. It does nothing before
                // permission is granted, because the client is still null then.
                isNeedZoomToSpan = true;
                if (mLocationClient != null) {
                    showProgressDialog("", getActivity());
                    mLocationClient.startLocation();
                }
                break;
            case R.id.iv_message:
                intent = new Intent(getActivity(), MsgActivity.class);
                break;
            case R.id.iv_range:
                intent = new Intent(getActivity(), ShoppingActivity.class);
                // Opens the ranking page at this path on the file gateway inside ShoppingActivity.
                intent.putExtra("URL", Constant.Gateway.FileUrl + "/h5/promote/leaderboards/ranking.html");
                break;
            case R.id.iv_search_nearby_spot:
                intent = new Intent(getActivity(), NearbySpotActivity.class);
                break;
        }
        // Only the three navigation cases set an intent. A refresh tap starts no activity.
        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos indexes the shared list that the adapter was built from.
        GetDispatchOrderEntity getDispatchOrderEntity = mDispatchOrderEntities.get(pos);
        switch (view.getId()) {
            case R.id.btn_dispatch_order_sopt_submit:
                // System-assigned orders switch MainUI's tab host to index 1. Grab orders need
                // confirmation first.
                if ("SYS_AUTO_ASSIGN".equals(getDispatchOrderEntity.getAssignType())) {
                    ((MainUI) getActivity()).fragmentTabHost.setCurrentTab(1);
                } else {
                    showReceiveOrdderDialog(getDispatchOrderEntity);
                }
                break;
        }
    }

    /**
     * 接单弹窗
     */
    public void showReceiveOrdderDialog(final GetDispatchOrderEntity dispatchOrderEntity) {
        // One dialog instance is created and reused, also by the success dialog, so each show
        // resets the title, message and both buttons.
        if (receiveOrderDialog == null) {
            receiveOrderDialog = new AlertDialog(getActivity()).builder(R.layout.view_home_alertdialog);
        }
        receiveOrderDialog.setTitle("接单提示").setMsg("接单后不能取消，取消需要收取4%\n的费用，请你确认后在进行接单")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is stored before the presenter is called, because
                        // operateOrderId() returns this field.
                        operateOrderId = dispatchOrderEntity.getId();
                        mOperateOrderPresenter.operateOrder();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveOrderDialog.dismissDialog();
            }
        }).show();
    }


    /**
     * 设置中心点和缩放比例,此方法可以在首页Marker收到刷新而改变
     */
    public void zoomToSpan() {
        // Does nothing when pointList is empty, for example when no order has spots or spot
        // markers were just drawn.
        if (pointList != null && pointList.size() > 0) {
            if (aMap == null) {
                return;
            }
            // Recreates the centre pin if none exists yet, because its position is the centre of
            // the bounds.
            if (null == locationMarker) {
                addMarkerInScreenCenter(null);
            }
            locationMarker.setVisible(true);
            locationMarker.showInfoWindow();
            LatLngBounds bounds = getLatLngBounds(locationMarker.getPosition(), pointList);
            // Leaves 50 pixels of padding around the fitted bounds.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    /**
     * 根据中心点和自定义内容获取缩放bounds
     */
    private LatLngBounds getLatLngBounds(LatLng centerpoint, List<LatLng> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        // With no centre, returns at once without adding any points.
        if (centerpoint == null) {
            return b.build();
        }
        for (int i = 0; i < pointList.size(); i++) {
            LatLng p = pointList.get(i);
            // Mirrors each point through the centre. For example, centre (30.0, 120.0) and point
            // (30.01, 120.02) give (29.99, 119.98). Including both keeps the bounds centred on the
            // pin, so fitting them does not move the map centre.
            double lat = centerpoint.latitude * 2 - p.latitude, lon = centerpoint.longitude * 2 - p.longitude; //以地图中心点为中心点
            LatLng latLng = new LatLng(lat, lon);
            b.include(p); //把所有点都include进去（LatLng类型）
            b.include(latLng); //把你的中心对称点也include进去
        }
        return b.build();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The object attached when the marker was created decides the action: an order goes to
        // MainUI, and a spot opens the popup.
        if (marker.getObject() instanceof GetDispatchOrderEntity) {
            //组织数据
            ((MainUI) getActivity()).initDispatchOrderInfo((GetDispatchOrderEntity) marker.getObject());
        } else if (marker.getObject() instanceof SharingSpotEntity) {
            showNearSpotPopWindow((SharingSpotEntity) marker.getObject());
        }
        // Returning false does not consume the tap, so the map's default marker handling still
        // runs.
        return false;
    }

    private void showNearSpotPopWindow(SharingSpotEntity mSharingEntity) {
        // The popup is created once. Losing focus dismisses it.
        if (null == nearSpotPopWindow) {
            nearSpotPopWindow = new NearSpotPopWindow(getActivity());
            nearSpotPopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        nearSpotPopWindow.dismiss();
                    }
                }
            });
        }
        nearSpotPopWindow.notifyDateChange(mSharingEntity);
        nearSpotPopWindow.setFocusable(true);
        // A negative y offset equal to the map's height lifts the drop-down from below the map to
        // the map's top edge.
        nearSpotPopWindow.showAsDropDown(mMapView, 0, -mMapView.getHeight());
        nearSpotPopWindow.update();
    }

    @Override
    public void showProgress() {
        // Skips the dialog when the activity is gone or already destroyed.
        if (null != getActivity() && !getActivity().isDestroyed()) {
            showProgressDialog("", getActivity());
        }
    }

    @Override
    public void hideProgress() {
        if (null != getActivity() && !getActivity().isDestroyed()) {
            dismissProgressDialog();
        }
    }

    @Override
    public String operateOrderGeo() {
        // Builds a "lat,lng" string from the last successful location fix.
        return Constant.GEO[0] + "," + Constant.GEO[1];
    }

    @Override
    public String operateOrderType() {
        // Accepting from this screen always uses the ASSIGN_ORDER operation and passes no driving
        // distance.
        return "ASSIGN_ORDER";
    }

    @Override
    public Long operateOrderId() {
        return operateOrderId;
    }

    @Override
    public Double operateOrderDriveKm() {
        return null;
    }

    @Override
    public void operateOrderSuccess(String s, final DispatchOrderDto mDispatchOrderDto) {
        // Shows the follow-up dialog only while the activity is still alive.
        if (null != getActivity() && !getActivity().isDestroyed()) {
            showReceiveOrderSuccessDialog(mDispatchOrderDto);
        }
    }

    @Override
    public void operateOrderFailure(String s) {
        if (null != getActivity() && !getActivity().isDestroyed()) {
            showToast(s);
        }
    }

    public void showReceiveOrderSuccessDialog(final DispatchOrderDto mDispatchOrderDto) {
        if (receiveOrderDialog == null) {
            receiveOrderDialog = new AlertDialog(getActivity()).builder(R.layout.view_home_alertdialog);
        }
        receiveOrderDialog.setTitle("接单成功").setMsg("\n是否立即前往需求网点？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Parses the start spot's "lat,lng" geo string and starts navigation from
                        // the stored location to that spot's coordinates and address.
                        String[] str = mDispatchOrderDto.getDispatchOrder().getStartSpot().getGeo().split(",");
                        NavigationPopWindowUtil.to_go(Constant.GEO[0], Constant.GEO[1], Double.valueOf(str[0]), Double.valueOf(str[1]), mDispatchOrderDto.getDispatchOrder().getStartSpot().getAddress());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveOrderDialog.dismissDialog();
            }
        }).show();
    }
}
