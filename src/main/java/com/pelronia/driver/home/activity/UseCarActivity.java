/*
 * Shows a sharing spot and one of its cars, both passed in through the launching intent, and lets
 * the driver confirm pickup with a single button that hands off to the operate-order presenter.
 * onCreate reads the two parcelable extras before initView, because initView reads straight from
 * both objects and a missing extra would throw a NullPointerException there. The activity is also
 * the presenter's view, so the order id, type, location and drive distance come from its getters,
 * and the result comes back through operateOrderSuccess or operateOrderFailure.
 */
package com.pelronia.driver.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.dto.DispatchOrderDto;
import com.pelronia.driver.home.dto.SharingSpotEntity;
import com.pelronia.driver.home.dto.SpotCarEntity;
import com.pelronia.driver.home.presenter.OperateOrderPresenter;
import com.pelronia.driver.home.presenter.OperateOrderPresenterImpl;
import com.pelronia.driver.home.view.OperateOrderView;
import com.pelronia.driver.utils.EmptyUtils;

/*
* 开始用车页面
* */
public class UseCarActivity extends BaseActivity implements View.OnClickListener,
        OperateOrderView {

    @BindView(R.id.user_car_progress_bar1)
    ProgressBar progressBar;

    @BindView(R.id.tv_go_user_car_service_name1)
    TextView tvSpotName;

    @BindView(R.id.tv_go_user_car_service_location1)
    TextView tvLocation;

    @BindView(R.id.tv_nearby_car_license1)
    TextView tvLicense;

    @BindView(R.id.tv_nearby_car_name1)
    TextView tvCarName;

    @BindView(R.id.tv_nearby_car_color1)
    TextView tvCarColor;

    @BindView(R.id.tv_use_car_power1)
    TextView tvPower;

    @BindView(R.id.tv_use_car_endurance_km1)
    TextView tvEnduranceKm;

    @BindView(R.id.btn_use_car_submit1)
    Button btnSubmit;

    @BindView(R.id.rl_spot_location)
    RelativeLayout rlLocation;

    @BindView(R.id.iv_use_car_image)
    ImageView ivCarImage;

    private SharingSpotEntity mSharingSpotEntity; //服务点信息
    private SpotCarEntity mSpotCarEntity; //车辆信息对象

    /**
     * Built when the field is initialised, with this activity as its view, so it exists before any
     * click can reach onClick.
     */
    private OperateOrderPresenter mOperateOrderPresenter = new OperateOrderPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(UseCarActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
        // The keys are read exactly as written, so the launching screen must put the spot under
        // "SpotEntity" and the car under "SoptCarEntity".
        mSharingSpotEntity = getIntent().getParcelableExtra("SpotEntity");
        mSpotCarEntity=getIntent().getParcelableExtra("SoptCarEntity");

        initView();

    }

    private void initView() {
        btnSubmit.setOnClickListener(this);

        tvSpotName.setText(mSharingSpotEntity.getSpotName());
        tvLocation.setText(mSharingSpotEntity.getAddress());
        tvLicense.setText(mSpotCarEntity.getLicense());
        tvCarColor.setText(mSpotCarEntity.getSharingCarColor());
        tvCarName.setText(mSpotCarEntity.getSharingCarName());
        tvPower.setText(mSpotCarEntity.getEnergyQuantity()+"%");
        tvEnduranceKm.setText(mSpotCarEntity.getEnduranceKm()+"KM");
        //getEnduranceKmUpper()为0时，上限默认为十亿
        int value= (int) (((double)mSpotCarEntity.getEnduranceKm()/(mSpotCarEntity.getEnduranceKmUpper()!=0?mSpotCarEntity.getEnduranceKmUpper():1000000000))*100);
        // value is the endurance as a whole percent of the upper bound, with the fraction dropped
        // by the int cast: 150 km of a 300 km upper bound gives 0.5 * 100 = 50. setProgress(int,
        // boolean) exists only from API 24 (N), where it animates the bar, so older devices take
        // the plain call.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            progressBar.setProgress(value,true);
        }else{
            progressBar.setProgress(value);
        }
        if(EmptyUtils.isNotEmpty(mSpotCarEntity.getImg())){ //当车辆信息中有汽车图片时，加载汽车图片显示
            // The same drawable serves as placeholder and error image, so it shows while loading
            // and also if loading fails; with no image URL at all, Glide is not called.
            Glide.with(this).load(mSpotCarEntity.getImg()).placeholder(R.drawable.img_car_white_xx).error(R.drawable.img_car_white_xx).into(ivCarImage);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("确认取车");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_use_car);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit button has this activity set as its listener, so the default branch
            // is never reached by the shown code.
            case R.id.btn_use_car_submit1:
                mOperateOrderPresenter.operateOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public String operateOrderGeo() {
        // Joins the first two entries of Constant.GEO with a comma into one string.
        return (Constant.GEO[0] + "," + Constant.GEO[1]);
    }

    @Override
    public Long operateOrderId() {
        // Answers -1 when the intent carries no "operateOrderId" extra.
        return getIntent().getLongExtra("operateOrderId", -1);
    }

    @Override
    public String operateOrderType() {
        return getIntent().getStringExtra("operateOrderType");
    }

    @Override
    public Double operateOrderDriveKm() {
        // No drive distance is collected on this screen, so it answers null.
        return null;
    }

    @Override
    public void operateOrderSuccess(String msg, DispatchOrderDto dto) {
        showToast(msg);
        // Success closes the screen, while a failure only shows its message and leaves the screen
        // open, so the driver can press submit again.
        finish();
    }

    @Override
    public void operateOrderFailure(String msg) {
        showToast(msg);

    }
}
