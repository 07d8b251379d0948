/*
 * Shows a map inside a collapsing app bar and, once permissions are granted, locates the device
 * once and centres the map on it. onCreateView binds the views and the map, pre-scrolls the app
 * bar, asks MPermissions for location and storage permissions under request code 1, and then
 * starts the map's lifecycle. A grant reaches initLocationPosition, which styles the location
 * marker, sets listeners and starts one high-accuracy fix. That fix arrives in onLocationChanged,
 * which moves the camera and stores a city code in Constant and in shared preferences.
 */
package com.pelronia.driver.home.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.apkfuns.logutils.LogUtils;
import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseFragment;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

/**
 * Acts as its own location listener and app bar offset listener; the offset callback does nothing.
 */
public class HomeFragment2 extends BaseFragment implements AMapLocationListener, AppBarLayout.OnOffsetChangedListener {
    private NestedScrollView nsv;
    private CoordinatorLayout cl_main;
    private AppBarLayout abl_title;
    public AMapLocationClient mLocationClient = null;//定位发起端
    public AMapLocationClientOption mLocationOption = null;//定位参数
    private AMap aMap;//地图对象
    private TextureMapView mMapView = null;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private CollapsingToolbarLayout.LayoutParams mLayoutParams;
    private boolean flag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_collapse_pin, container, false);
        // initView runs before the permission request, so aMap is already set when a grant reaches
        // initLocationPosition, which uses it without a check.
        initView(view);
        // Request code 1 must match @PermissionGrant(1) on initLocationPosition and the case in
        // the proxy's grant method. If one of them changes, the location setup never runs.
        MPermissions.requestPermissions(HomeFragment2.this,1, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION
                ,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The saved state is passed through so the map view's own lifecycle starts before onResume
        // calls mMapView.onResume.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        return view;
    }

    private void initView(View view) {
        nsv = (NestedScrollView) view.findViewById(R.id.nsv);
        cl_main = (CoordinatorLayout) view.findViewById(R.id.cl_main);
        abl_title = (AppBarLayout) view.findViewById(R.id.abl_title);
        abl_title.addOnOffsetChangedListener(this);
        abl_title.scrollTo(0,500);//设置Y轴向下滚动500
        //获取behavior对象
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) abl_title.getLayoutParams()).getBehavior();
        // With dy 300 and consumed {0,0}, the behavior handles this as a 300-pixel upward drag of
        // the scrolling child, so the app bar starts partly collapsed. getBehavior() is used
        // without a null check, so the layout must assign abl_title a behavior.
        behavior.onNestedPreScroll(cl_main, abl_title, nsv, 0, 300, new int[]{0, 0});//让AppBarLayout预先滚动300
        // aMap is taken from this view and shared with initLocationPosition and onLocationChanged.
        mMapView = (TextureMapView) view.findViewById(R.id.home_map_view);

        //初始化地图对象
        aMap = mMapView.getMap();
        //获取mapview的布局参数
        mLayoutParams = (CollapsingToolbarLayout.LayoutParams) mMapView.getLayoutParams();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null)
            //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
            mMapView.onSaveInstanceState(outState);
    }

    /**
     * onResume, onPause and onDestroy pass the fragment lifecycle to mMapView without a null
     * check, so they rely on onCreateView having bound it.
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions maps the result to the @PermissionGrant method for this request code before
        // the superclass sees it.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
    }



    /**
     * Runs only once request code 1 has been granted. It starts the one-shot location client
     * first, then styles the location marker and sets the listeners on aMap.
     */
    @PermissionGrant(1)
    public void initLocationPosition() {
        //初始化定位
        initLocantionClient();

        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));//设置定位蓝点的图标
        myLocationStyle.myLocationType(5);//设置定位蓝点的展示模式
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单位为毫秒
        myLocationStyle.strokeColor(Color.TRANSPARENT);//定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);//定位蓝点精度圆圈的填充颜色的方法
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        //地图视角变化监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            // Called repeatedly while the camera moves; left empty so only the final position is
            // logged.
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //输出地图中心点经纬度
                LogUtils.d(cameraPosition.target.latitude + ":" + cameraPosition.target.longitude);
            }
        });
        //地图加载成功监听
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            // Empty, so nothing depends on the map having finished loading.
            @Override
            public void onMapLoaded() {
            }
        });
        //地图的UI设置
        mUiSettings = aMap.getUiSettings();
        //设置指南针可见
        mUiSettings.setCompassEnabled(true);
        //设置缩放按钮不可见
        mUiSettings.setZoomControlsEnabled(false);
    }

    /**
     * Creates a new client on every call, bound to the application context with this fragment as
     * its listener. All options are applied before startLocation, so the single fix already uses
     * high accuracy, one-shot mode and address lookup.
     */
    private void initLocantionClient() {
        mLocationClient = new AMapLocationClient(CSApplication.getInstance());//声明AMapLocationClient类对象
        mLocationClient.setLocationListener(this);//设置定位回调监听
        mLocationOption = new AMapLocationClientOption();//初始化AMapLocationClientOption对象
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);

        //获取最近3s内精度最高的一次定位结果：
        //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);//将定位参数设置给客户端
        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * Receives the single fix requested in initLocantionClient and, on success, centres the camera
     * on it at zoom level 17.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {//声明定位回调监听器
        // A null result is ignored without logging.
        if (aMapLocation != null) {//aMapLocation不为空
            // Any error code other than 0 is only logged, and the map position and the stored city
            // code stay unchanged.
            if (aMapLocation.getErrorCode() == 0) {//定位成功,错误码为0就算定位成功
                //得到当前的经纬度
                LatLng currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //移动地图到屏幕中间
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17));
                //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false。
                aMap.setMyLocationEnabled(true);
                //得到获取的城市码
                Constant.CITY_CODE = EmptyUtils.isNotEmpty(aMapLocation.getAdCode()) ? aMapLocation.getAdCode().substring(0, aMapLocation.getAdCode().length() - 2) + "00" : "";
                // Persists the derived code so it can be read back later. Here adCode has its last
                // two characters replaced by "00", e.g. 330106 becomes 330100; no adCode gives "".
                SharedPreferencesUtil.write("CarSharing","cityCode",Constant.CITY_CODE);
                // Stored under the same CarSharing name. This method never assigns Constant.GEO,
                // so this line saves whatever value that field already holds.
                SharedPreferencesUtil.write("CarSharing","geo",Constant.GEO);
                // The address in this log is available because setNeedAddress(true) was set on the
                // client options.
                LogUtils.d(aMapLocation.getLocationType() + ":" + aMapLocation.getCityCode() + ":" + aMapLocation.getCity() + ":" + aMapLocation.getCountry() + ":" + aMapLocation.getAdCode() + ":" + aMapLocation.getAddress());
            } else {
                //定位失败
                LogUtils.e("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }
}
