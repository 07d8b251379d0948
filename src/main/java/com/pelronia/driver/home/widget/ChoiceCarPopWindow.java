/*
 * Full-width popup that shows one dispatch order. initView inflates the layout once and sizes the
 * window. notifyDateChange fills the labels and binds the submit and navigation buttons to the
 * given entity. Submit either switches the MainUI tab host to tab 1 or asks the HomeFragment to
 * show its receive-order dialog, depending on the assign type. The click handlers cast the
 * activity to MainUI, so the popup must be created with a MainUI.
 */
package com.pelronia.driver.home.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.home.fragment.HomeFragment;
import com.pelronia.driver.utils.DensityUtil;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.NavigationPopWindowUtil;

public class ChoiceCarPopWindow extends PopupWindow {

	TextView tvDistance, tvType, tvStatues, tvSpotName, tvAddress, tvRemunerate;
	ImageView ivType, ivNatvation;
	Button btnSubmit;
	private Activity activity;
	private View mView;
	private GetDispatchOrderEntity entity;

	public ChoiceCarPopWindow(Activity activity) {
		this.activity = activity;
		initView();
	}

	public void initView() {
		// The null check lets initView run again without inflating a second time; only the window
		// settings are applied again.
		if (mView == null) {
			mView = View.inflate(activity, R.layout.popwindow_driver_dispatch_order_layout, null);
			tvDistance = (TextView) mView.findViewById(R.id.tv_dispatch_order_distance);
			tvType = (TextView) mView.findViewById(R.id.tv_dispatch_order_type);
			tvStatues = (TextView) mView.findViewById(R.id.tv_dispatch_order_statues);
			tvSpotName = (TextView) mView.findViewById(R.id.tv_dispatch_order_sopt_name);
			tvAddress = (TextView) mView.findViewById(R.id.tv_dispatch_order_sopt_address);
			tvRemunerate = (TextView) mView.findViewById(R.id.tv_dispatch_order_sopt_remunerate);
			ivType = (ImageView) mView.findViewById(R.id.iv_dispatch_order_type);
			ivNatvation = (ImageView) mView.findViewById(R.id.iv_nearby_spot_distance);
			btnSubmit = (Button) mView.findViewById(R.id.btn_dispatch_order_sopt_submit);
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
		this.setHeight(DensityUtil.dip2px(activity, 135));
	}

	public void notifyDateChange(final GetDispatchOrderEntity entity) {
		// When the entity is empty, the labels and click listeners keep whatever the previous call
		// set.
		this.entity = entity;

		if (EmptyUtils.isNotEmpty(entity)) {
			tvDistance.setText(String.valueOf(entity.getDriveKm()) + "公里");
			// The remuneration is divided by 100.00 and joined to the symbol as a double. For
			// example, 1250 shows as ￥12.5, not ￥12.50.
			tvRemunerate.setText("￥" + entity.getRemunerate() / 100.00);
			tvSpotName.setText(entity.getStartSpot().getSpotName());
			tvAddress.setText(entity.getEndSpot().getSpotName());

			if (entity.isUrgent()) {
				tvStatues.setVisibility(View.VISIBLE);
			} else {
				tvStatues.setVisibility(View.GONE);
			}

			// Any other order type leaves the previous type text and icon in place.
			if ("CAR_DISPATCH".equals(entity.getDispatchOrderType())) {
				tvType.setText("车辆调度");
				ivType.setImageResource(R.drawable.img_dispatch_order);
			} else if ("CAR_CHARGING".equals(entity.getDispatchOrderType())) {
				tvType.setText("车辆充电");
				ivType.setImageResource(R.drawable.img_charging_order);
			}

			// The same assign-type check is repeated in the click handler, so the button label and
			// the click action always match.
			if ("SYS_AUTO_ASSIGN".equals(entity.getAssignType())) {
				btnSubmit.setText("确认");
			} else {
				btnSubmit.setText("接单");
			}

			// Each call sets a new listener that holds this call's entity, replacing the listener
			// from the previous call.
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("SYS_AUTO_ASSIGN".equals(entity.getAssignType())) {
						((MainUI) activity).fragmentTabHost.setCurrentTab(1);
					} else {
						// The fragment is found by the tag string of R.string.tab0 in the
						// activity's support fragment manager.
						HomeFragment homeFragment = ((HomeFragment) ((MainUI) activity).getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.tab0)));

						homeFragment.showReceiveOrdderDialog(entity);
					}

				}
			});

			ivNatvation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The start spot's geo must be two comma-separated numbers. The first part is
					// passed as the third argument of to_go and the second as the fourth, after
					// the current position taken from Constant.GEO.
					String[] startLan=entity.getStartSpot().getGeo().split(",");
					NavigationPopWindowUtil.to_go(Constant.GEO[0],Constant.GEO[1],Double.valueOf(startLan[0]),Double.valueOf(startLan[1]), entity.getStartSpot().getAddress());
				}
			});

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
