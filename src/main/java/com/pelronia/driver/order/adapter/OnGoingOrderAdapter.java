/*
 * Binds in-progress dispatch orders to RecyclerView rows, one GetDispatchOrderEntity per row, and
 * passes taps to a CustomItemClickListener. onCreateViewHolder inflates the row layout and builds
 * a ViewHolder that looks up its views once and registers itself as the click handler on the row
 * and its buttons. onBindViewHolder then fills those views from the entity at the given position:
 * creation time and day, an urgency badge, start and end spot names, the straight-line distance
 * between the spots, and an action label picked from order type, dispatch status and the backtrace
 * flag. Missing values set empty text because rows are reused and would otherwise keep an earlier
 * order's values.
 */
package com.pelronia.driver.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.pelronia.driver.R;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.DateUtil;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class OnGoingOrderAdapter extends RecyclerView.Adapter<OnGoingOrderAdapter.ViewHolder> {


    /**
     * Held by reference, so later changes to the caller's list are read on the next bind; a null
     * list gives zero rows.
     */
    private List<GetDispatchOrderEntity> list;

    private Context context;

    private CustomItemClickListener customItemClickListener;

    /**
     * Stores the context used for inflating, the listener handed to every ViewHolder, and the row
     * data.
     */
    public OnGoingOrderAdapter(Context context, CustomItemClickListener customItemClickListener, List<GetDispatchOrderEntity> list) {
        this.context = context;
        this.customItemClickListener = customItemClickListener;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_on_going_order_layout, parent, false);
        return new ViewHolder(view, customItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GetDispatchOrderEntity entity = list.get(position);

        if (EmptyUtils.isNotEmpty(entity)) {

            if (EmptyUtils.isNotEmpty(entity.getCreateDate())) {

                // With the "yyyy-MM-dd HH:mm:ss" layout, characters 10 to 16 are the space before
                // the hour plus "HH:mm", so a time of 14:30:00 shows as " 14:30" with a leading
                // space.
                holder.tv_time.setText(entity.getCreateDate().substring(10, 16));

            } else {

                holder.tv_time.setText("");

            }

            // Non-urgent orders hide the badge explicitly, so a reused row from an urgent order
            // does not keep it.
            if (entity.isUrgent()) {

                holder.tv_car_emergency.setVisibility(View.VISIBLE);

            } else {

                holder.tv_car_emergency.setVisibility(View.GONE);
            }


            // The name is shown only when both the spot and a non-empty name exist; both missing
            // cases clear the text.
            if (EmptyUtils.isNotEmpty(entity.getStartSpot())) {

                if (StringUtils.hasLength(entity.getStartSpot().getSpotName())) {

                    holder.tv_start_address.setText(entity.getStartSpot().getSpotName());

                } else {

                    holder.tv_start_address.setText("");
                }

            } else {

                holder.tv_start_address.setText("");
            }

            if (EmptyUtils.isNotEmpty(entity.getEndSpot())) {

                if (StringUtils.hasLength(entity.getEndSpot().getSpotName())) {

                    holder.tv_end_address.setText(entity.getEndSpot().getSpotName());

                } else {

                    holder.tv_end_address.setText("");
                }

            } else {

                holder.tv_end_address.setText("");
            }

            /*解析订单创建时间*/
            Date date = DateUtil.parseDate(entity.getCreateDate(), "yyyy-MM-dd HH:mm:ss");

            // Rows created today show "今天" (today) instead of the month and day. A missing date
            // shows nothing.
            if (date == null) {

                holder.tv_year.setText("");

            } else if (DateUtils.isToday(date.getTime())) {



                 holder.tv_year.setText("今天");

            } else {

                // Characters 5 to 10 of "yyyy-MM-dd HH:mm:ss" are "MM-dd", so older orders show
                // month and day without the year.
                holder.tv_year.setText(entity.getCreateDate().substring(5, 10));
            }



            // Geo strings are read as "latitude,longitude". The first part becomes the LatLng
            // latitude. Without both spots and their geo no distance is shown.
            if (EmptyUtils.isNotEmpty(entity.getStartSpot()) && StringUtils.hasLength(entity.getStartSpot().getGeo())
                    && EmptyUtils.isNotEmpty(entity.getEndSpot()) && StringUtils.hasLength(entity.getEndSpot().getGeo())) {

                // Each split is expected to give two parts; a geo of "31.2,121.5" becomes latitude
                // 31.2 and longitude 121.5 through Double.valueOf.
                String geoStartSpot[] = entity.getStartSpot().getGeo().split(",");
                String geoEndSpot[] = entity.getEndSpot().getGeo().split(",");


                holder.tv_distance.setText(getDistance(new LatLng(Double.valueOf(geoStartSpot[0]), Double.valueOf(geoStartSpot[1])), new LatLng(Double.valueOf(geoEndSpot[0]), Double.valueOf(geoEndSpot[1]))));

            } else {

                holder.tv_distance.setText("");
            }

            // Every row gets the same in-progress label whatever its dispatch status, unlike
            // OrderAdapter, which picks the label from the status.
            holder.tv_order_status.setText("进行中");

            // Cancelling is offered only while the order is ASSIGNED_ORDER; any other status hides
            // the button.
            if ("ASSIGNED_ORDER".equals( entity .getDispatchStatus())){

                holder.btnCancle.setVisibility(View.VISIBLE);

            }else{

                holder.btnCancle.setVisibility(View.GONE);
            }

            // A status with no next action below shows no label, not the recycled row's one.
            holder.btnOperateOrder.setText("");

            if (EmptyUtils.isNotEmpty(entity.getDispatchOrderType())) {

                // Dispatch orders move forward: assigned asks to confirm arrival at the supply
                // point, arrived at start asks to confirm pickup, picked up asks to confirm
                // arrival at the demand point, and arrived at end asks to confirm completion.
                if ("CAR_DISPATCH".equals(entity.getDispatchOrderType())) {

                    holder.tv_car_scheduling.setText("车辆调度");

                    holder.iv_type.setImageResource(R.drawable.img_dispatch_order);

                    if ("ASSIGNED_ORDER".equals(entity.getDispatchStatus())) {

                        holder.btnOperateOrder.setText("确认到达供应网点");

                    } else if ("ARRIVED_START_SPOT".equals(entity.getDispatchStatus())) {

                        holder.btnOperateOrder.setText("确认取车");

                    } else if ("PICKUP_CAR".equals(entity.getDispatchStatus())) {

                        holder.btnOperateOrder.setText("确认到达需求网点");

                    } else if ("ARRIVED_END_SPOT".equals(entity.getDispatchStatus())) {

                        holder.btnOperateOrder.setText("确认完成");
                    }

                } else if ("CAR_CHARGING".equals(entity.getDispatchOrderType())) {

                    holder.tv_car_scheduling.setText("车辆充电");
                    holder.iv_type.setImageResource(R.drawable.img_charging_order);

                    // Without backtrace, charging orders use the same forward labels as dispatch
                    // orders but stop at picked up, so ARRIVED_END_SPOT then gets no label.
                    if ("ASSIGNED_ORDER".equals(entity.getDispatchStatus()) && !entity.isBacktrace()) {
                        holder.btnOperateOrder.setText("确认到达供应网点");
                    } else if ("ARRIVED_START_SPOT".equals(entity.getDispatchStatus()) && !entity.isBacktrace()) {
                        holder.btnOperateOrder.setText("确认取车");
                    } else if ("PICKUP_CAR".equals(entity.getDispatchStatus()) && !entity.isBacktrace()) {
                        holder.btnOperateOrder.setText("确认到达需求网点");
                    } else  if ("ARRIVED_END_SPOT".equals(entity.getDispatchStatus()) && entity.isBacktrace()) {
                        // With backtrace set the car goes back: at the end spot the label asks to
                        // confirm pickup, once picked up it asks to confirm arrival at the supply
                        // point, and back at the start spot it asks to confirm completion.
                        holder.btnOperateOrder.setText("确认取车");
                    } else if ("PICKUP_CAR".equals(entity.getDispatchStatus()) && entity.isBacktrace()) {
                        holder.btnOperateOrder.setText("确认到达供应网点");
                    }else if("ARRIVED_START_SPOT".equals(entity.getDispatchStatus()) && entity.isBacktrace()){
                        holder.btnOperateOrder.setText("确认完成");
                    }
                }

            }

        }

    }


    /**
     * Returns the raw straight-line distance in meters from AMapUtils, without the unit formatting
     * that getDistance adds.
     */
    private float distance(LatLng start, LatLng end) {

        return AMapUtils.calculateLineDistance(start, end);

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView binds nothing.
        return list == null ? 0 : list.size();
    }

    /**
     * Inner class that caches the row's views so onBindViewHolder avoids repeated findViewById
     * calls, and routes clicks to the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private CustomItemClickListener customItemClickListener;

        private View view_head;

        private TextView tv_year;

        private TextView tv_time;

        private TextView tv_car_scheduling;

        private TextView tv_car_emergency;

        private TextView tv_order_status;

        private ImageView iv_type;

        private TextView tv_start_address;

        private TextView tv_distance;

        private TextView tv_end_address;

        /**
         * The three buttons share this holder's onClick with the row itself, so the listener tells
         * them apart by the clicked view.
         */
        private Button btnCancle,btnGetCar,btnOperateOrder;


        public ViewHolder(View view, CustomItemClickListener customItemClickListener) {
            super(view);

            this.customItemClickListener = customItemClickListener;

            // Taps on the row background also reach onClick, with the root view as v.
            view.setOnClickListener(this);


            view_head = view.findViewById(R.id.view_head);

            tv_year = view.findViewById(R.id.tv_year);

            tv_time = view.findViewById(R.id.tv_time);

            tv_car_scheduling = view.findViewById(R.id.tv_car_scheduling);

            tv_car_emergency = view.findViewById(R.id.tv_car_emergency);

            tv_order_status = view.findViewById(R.id.tv_order_status);

            iv_type = view.findViewById(R.id.iv_type);

            tv_start_address = view.findViewById(R.id.tv_start_address);

            tv_distance = view.findViewById(R.id.tv_distance);

            tv_end_address = view.findViewById(R.id.tv_end_address);

            btnCancle = view.findViewById(R.id.btn_cancle_order);

            btnGetCar = view.findViewById(R.id.btn_get_car);

            btnOperateOrder = view.findViewById(R.id.btn_operate_order);

            btnCancle.setOnClickListener(this);

            btnGetCar.setOnClickListener(this);

            btnOperateOrder.setOnClickListener(this);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being removed
         * or the data changed before the next layout, so the listener may receive -1.
         */
        @Override
        public void onClick(View v) {

            //view 当前点击的View, getAdapterPosition当前View的位置

            if (customItemClickListener != null)

                customItemClickListener.onItemClick(v, getAdapterPosition());


        }
    }

    /*获取距离*/
    private String getDistance(LatLng start, LatLng end) {


        // calculateLineDistance returns meters as a float.
        float distance = AMapUtils.calculateLineDistance(start, end);


        // Only distances strictly above 1000 meters switch to kilometers, so exactly 1000 shows as
        // "1000.00米".
        if (distance > 1000) {


            // 1534.2 meters divides to 1.5342 and formats with two decimals as "1.53公里"
            // (kilometers).
            return new DecimalFormat("######0.00").format(distance / 1000f) + "公里";


        } else {


            // 850 meters formats as "850.00米" (meters); short distances keep meters with two
            // decimals.
            return new DecimalFormat("######0.00").format(distance) + "米";

        }


    }

}
