/*
 * Shows the details of one dispatch order, taken from the launching intent's parcelable extra
 * under the "GetDispatchOrderEntity" key, which is the same key HistoryOrderActivity sets. init
 * fills the labels only when the entity and its dispatch status are both present; otherwise every
 * view keeps its layout text. The status decides which of the completion-time, cancel-time and
 * cost rows are visible.
 */
package com.pelronia.driver.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.NumberUtils;
import com.pelronia.driver.utils.StringUtils;

public class OnGoingOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_order_no)     //订单编号
            TextView tv_order_no;
    @BindView(R.id.tv_creat_time)   //创建时间
            TextView tv_creat_time;
    @BindView(R.id.tv_order_type)   //订单类型
            TextView tv_order_type;
    @BindView(R.id.tv_take_car_time)    //取车时间
            TextView tv_take_car_time;
    @BindView(R.id.tv_complete_time)    //完成时间
            TextView tv_complete_time;
    @BindView(R.id.tv_order_status)     //订单状态
            TextView tv_order_status;
    @BindView(R.id.tv_supply_node)      //供车节点
            TextView tv_supply_node;
    @BindView(R.id.tv_demand_node)      //需车节点
            TextView tv_demand_node;
    @BindView(R.id.tv_license)          //车牌号
            TextView tv_license;
    @BindView(R.id.tv_mileage)          //里程
            TextView tv_mileage;
    @BindView(R.id.tv_cost)             //费用
            TextView tv_cost;
    @BindView(R.id.ll_complete)         //完成时间
            LinearLayout ll_complete;
    @BindView(R.id.rl_cancel)           //取消时间
            RelativeLayout rl_cancel;
    @BindView(R.id.ll_cost)             //费用
            LinearLayout ll_cost;
    @BindView(R.id.tv_canccel_time)     //取消时间
            TextView tv_canccel_time;

    /**
     * Set once in init from the intent; it stays null if the extra is absent.
     */
    private GetDispatchOrderEntity dto = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_on_going_order_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("订单详情");
        dto = (GetDispatchOrderEntity) getIntent().getParcelableExtra("GetDispatchOrderEntity");

        if (EmptyUtils.isNotEmpty(dto)) {
            // Without a dispatch status none of the labels below are written.
            if (EmptyUtils.isNotEmpty(dto.getDispatchStatus())) {
                if (StringUtils.hasLength(dto.getCreateDate())) {
                    tv_creat_time.setText(dto.getCreateDate());
                } else {
                    tv_creat_time.setText("");
                }
                if (StringUtils.hasLength(dto.getDispatchOrderType())) {
                    // Any type other than these two leaves the type label unchanged.
                    if ("CAR_DISPATCH".equals(dto.getDispatchOrderType())) {
                        tv_order_type.setText("车辆调度");
                    } else if ("CAR_CHARGING".equals(dto.getDispatchOrderType())) {
                        tv_order_type.setText("车辆充电");
                    }
                }
                // ASSIGNED_ORDER alone shows the cancel row and hides the completion and cost
                // rows. Every other status shows completion time and cost instead.
                if ("ASSIGNED_ORDER".equals(dto.getDispatchStatus())) {
                    ll_complete.setVisibility(View.GONE);
                    rl_cancel.setVisibility(View.VISIBLE);
                    ll_cost.setVisibility(View.GONE);
                    tv_order_status.setText("已取消");
                } else {
                    ll_complete.setVisibility(View.VISIBLE);
                    rl_cancel.setVisibility(View.GONE);
                    ll_cost.setVisibility(View.VISIBLE);
                    tv_order_status.setText("已完成");
                }
                if (StringUtils.hasLength(dto.getOrderNo())) {
                    tv_order_no.setText(dto.getOrderNo());
                } else {
                    tv_order_no.setText("");
                }
                // When the start car, start spot or end spot is missing, its label is left as the
                // layout set it, not cleared.
                if (EmptyUtils.isNotEmpty(dto.getStartSpotCar())) {
                    if (EmptyUtils.isNotEmpty(dto.getStartSpotCar().getLicense())) {
                        tv_license.setText(dto.getStartSpotCar().getLicense());
                    } else {
                        tv_license.setText("");
                    }
                }
                if (StringUtils.hasLength(dto.getStartDate())) {
                    tv_take_car_time.setText(dto.getStartDate());
                } else {
                    tv_take_car_time.setText("");
                }
                if (StringUtils.hasLength(dto.getEndDate())) {
                    tv_complete_time.setText(dto.getEndDate());
                } else {
                    tv_complete_time.setText("");
                }

                if (EmptyUtils.isNotEmpty(dto.getStartSpot())) {
                    if (StringUtils.hasLength(dto.getStartSpot().getAddress())) {
                        tv_supply_node.setText(dto.getStartSpot().getAddress());
                    } else {
                        tv_supply_node.setText("");
                    }
                }
                if (EmptyUtils.isNotEmpty(dto.getEndSpot())) {
                    if (StringUtils.hasLength(dto.getEndSpot().getAddress())) {
                        tv_demand_node.setText(dto.getEndSpot().getAddress());
                    } else {
                        tv_demand_node.setText("");
                    }
                }
                // The distance is printed as stored, followed by the unit text.
                tv_mileage.setText(dto.getDriveKm() + "公里");
                // The stored amount is scaled by 0.01 before NumberUtils.dealNumber formats it
                // with 2 as its first argument. For example, 12345 becomes about 123.45.
                tv_cost.setText(NumberUtils.dealNumber(2, dto.getRemunerate() * 0.01) + "元");
            }
        }
    }

}
