/*
 * Full-width popup that shows a shared spot: its name, its address, its usable car count and its
 * straight-line distance from the position in Constant.GEO. initView inflates the layout once and
 * sets the height to 120 dp. notifyDateChange fills the texts and binds the navigation button for
 * each new entity. The distance comes from AMapUtils.calculateLineDistance in meters and is shown
 * in kilometers when it is over 1000.
 */
package com.pelronia.driver.home.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.home.dto.SharingSpotEntity;
import com.pelronia.driver.utils.DensityUtil;
import com.pelronia.driver.utils.NavigationPopWindowUtil;

import java.text.DecimalFormat;

public class NearSpotPopWindow extends PopupWindow {

    private TextView tvServiceName, tvLocation, tvCarNum, tvDistance, tvDistanceOrg;
    private ImageView ivNatvation;
    private Activity activity;
    private View mView;
    private SharingSpotEntity entity;

    public NearSpotPopWindow(Activity activity) {
        this.activity = activity;
        initView();
    }

    public void initView() {
        // The null check prevents a second inflation; a repeated initView only applies the window
        // settings again.
        if (mView == null) {
            mView = View.inflate(activity, R.layout.popwindow_go_user_car_layout, null);
            tvServiceName = (TextView) mView.findViewById(R.id.tv_go_user_car_service_name);
            tvLocation = (TextView) mView.findViewById(R.id.tv_go_user_car_service_location);
            tvCarNum = (TextView) mView.findViewById(R.id.tv_car_size1);
            tvDistance = (TextView) mView.findViewById(R.id.tv_car_size2);
            tvDistanceOrg = (TextView) mView.findViewById(R.id.tv_car_size3);
            ivNatvation = (ImageView) mView.findViewById(R.id.iv_nearby_spot_distance);

        }
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.TopSelectAnimationShow);
        /* 设置背景透明 */
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置弹出窗体的宽
        this.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
        // 设置弹出窗体的高
        this.setHeight(DensityUtil.dip2px(activity, 120));

    }

    public void notifyDateChange(final SharingSpotEntity entity) {
        this.entity = entity;
        // A null entity leaves the previous texts and listener unchanged.
        if (entity != null) {

            if (mView != null) {
                tvServiceName.setText(entity.getSpotName());
                tvLocation.setText(entity.getAddress());
                // The usable count is turned into text with String.valueOf, so a number is not
                // mistaken for a string resource id.
                tvCarNum.setText(String.valueOf(entity.getUsableCount()));
                String geo = entity.getGeo();
                // geo must be two comma-separated numbers. Each side is passed to LatLng as
                // latitude then longitude, and Constant.GEO[0] and [1] are used in the same order.
                String[] lan = geo.split(",");
                float distance = AMapUtils.calculateLineDistance(new LatLng(Constant.GEO[0], Constant.GEO[1]), new LatLng(Double.valueOf(lan[0]), Double.valueOf(lan[1])));

                // Example: 1534.2 m is over 1000, so it shows as "1.53" with 千米; 850.5 m shows as
                // "850.50" with 米; exactly 1000 stays in meters as "1000.00".
                if (distance > 1000) {
                    // The pattern always prints two decimals and at least one integer digit,
                    // rounding half-even by default.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    tvDistance.setText(df.format(distance / 1000.0));
                    tvDistanceOrg.setText("千米");
                } else {
                    DecimalFormat df = new DecimalFormat("######0.00");
                    tvDistance.setText(df.format(distance));
                    tvDistanceOrg.setText("米");
                }

                ivNatvation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // geo is read again when the button is clicked, from the entity this
                        // listener captured, and is parsed the same way as above.
                        String geo = entity.getGeo();
                        String[] lan = geo.split(",");
                        NavigationPopWindowUtil.to_go(Constant.GEO[0],Constant.GEO[1],Double.valueOf(lan[0]),Double.valueOf(lan[1]), entity.getAddress());
                    }
                });
            }

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
