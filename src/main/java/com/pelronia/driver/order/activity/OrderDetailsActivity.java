/*
 * Shows the details of one canceled or completed dispatch order passed in through the launching
 * intent. onCreate registers the screen with the application and onDestroy removes it again. The
 * fields below come from the layout chosen in setContentView, and init copies the order's dates,
 * type, status, number, license, spots, mileage and pay into them. If the order or its dispatch
 * status is missing, nothing is written and the layout's own texts stay.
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

public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_creat_time)
    TextView tv_creat_time;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_license)
    TextView tv_license;
    @BindView(R.id.ll_complete)
    LinearLayout ll_complete;
    @BindView(R.id.tv_take_car_time)
    TextView tv_take_car_time;
    @BindView(R.id.tv_complete_time)
    TextView tv_complete_time;
    @BindView(R.id.rl_cancel)
    RelativeLayout rl_cancel;
    @BindView(R.id.tv_canccel_time)
    TextView tv_canccel_time;
    @BindView(R.id.tv_supply_node)
    TextView tv_supply_node;
    @BindView(R.id.tv_demand_node)
    TextView tv_demand_node;
    @BindView(R.id.ll_cost)
    LinearLayout ll_cost;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.tv_cost)
    TextView tv_cost;

    /**
     * Order read from the intent in init. It stays null when the extra is absent.
     */
    private GetDispatchOrderEntity dto = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(OrderDetailsActivity.class, savedInstanceState);
        // Each addActivity here is matched by removeActivity in onDestroy.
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
        // The extra key is the literal string GetDispatchOrderEntity. A sender that uses any other
        // key leaves dto null and the screen unfilled.
        dto = (GetDispatchOrderEntity) getIntent().getParcelableExtra("GetDispatchOrderEntity");
        // The status is checked too because the canceled-or-completed choice below depends on it.
        if (EmptyUtils.isNotEmpty(dto) && EmptyUtils.isNotEmpty(dto.getDispatchStatus())) {
            if (StringUtils.hasLength(dto.getCreateDate())) {
                // Keeps only the first ten characters, such as the date part of a value laid out
                // as yyyy-MM-dd HH:mm:ss. A non-empty value shorter than ten characters throws
                // here.
                tv_creat_time.setText(dto.getCreateDate().substring(0, 10));
            } else {
                tv_creat_time.setText("");
            }
            if (StringUtils.hasLength(dto.getDispatchOrderType())) {
                // Only these two type codes are mapped. Any other code leaves the type text as the
                // layout defines it.
                if ("CAR_DISPATCH".equals(dto.getDispatchOrderType())) {
                    tv_order_type.setText("车辆调度");
                } else if ("CAR_CHARGING".equals(dto.getDispatchOrderType())) {
                    tv_order_type.setText("车辆充电");
                }
            }
            // Only CANCELED_ASSIGN counts as canceled; it shows the cancel row and hides the
            // completion and cost rows. Every other status, whatever its value, is shown as
            // completed, with the cost row visible.
            if ("CANCELED_ASSIGN".equals(dto.getDispatchStatus())) {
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
            // When the car object itself is missing, the license text is left untouched rather
            // than cleared. The two spot blocks below behave the same way.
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
            if (StringUtils.hasLength(dto.getCompletedDate())) {
                tv_complete_time.setText(dto.getCompletedDate());
            } else {
                tv_complete_time.setText("");
            }
            if (StringUtils.hasLength(dto.getCanceledAssignDate())) {
                tv_canccel_time.setText(dto.getCanceledAssignDate());
            } else {
                tv_canccel_time.setText(dto.getCanceledAssignDate());
            }
            if (EmptyUtils.isNotEmpty(dto.getStartSpot())) {
                if (StringUtils.hasLength(dto.getStartSpot().getSpotName())) {
                    tv_supply_node.setText(dto.getStartSpot().getSpotName());
                } else {
                    tv_supply_node.setText("");
                }
            }
            if (EmptyUtils.isNotEmpty(dto.getEndSpot())) {
                if (StringUtils.hasLength(dto.getEndSpot().getSpotName())) {
                    tv_demand_node.setText(dto.getEndSpot().getSpotName());
                } else {
                    tv_demand_node.setText("");
                }
            }
            // The kilometre value is printed as is with the unit suffix appended, so 12 shows as
            // 12 followed by the unit.
            tv_mileage.setText(dto.getDriveKm() + "公里");
            // Remunerate is multiplied by 0.01 before formatting, so a stored 1234 becomes about
            // 12.34. That value goes to NumberUtils.dealNumber with 2, and the currency suffix is
            // added.
            tv_cost.setText(NumberUtils.dealNumber(2, dto.getRemunerate() * 0.01) + "元");
        }
    }

    @Override
    protected void setContentView() {
        // This layout must contain every id bound by the fields above, or the view binding fails.
        setContentView(R.layout.activity_order_details);
    }
}
