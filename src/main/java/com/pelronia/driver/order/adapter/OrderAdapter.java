/*
 * Binds dispatch orders of any status to RecyclerView rows and passes row taps to a
 * CustomItemClickListener. onCreateViewHolder inflates the row and creates a ViewHolder that looks
 * up its views once and registers itself only on the row root; onBindViewHolder fills them from
 * the entity at the position. Besides the time, urgency, type and spot names, each row gets a
 * status label and a distance whose two end points depend on the dispatch status. The first row
 * shows a head view and the last row hides its divider, so the list is framed by position alone.
 * Distances carry Latin unit suffixes here.
 */
package com.pelronia.driver.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.DateUtil;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    /**
     * Held by reference; a null list gives zero rows through getItemCount.
     */
    private List<GetDispatchOrderEntity> list;

    private Context context;

    private CustomItemClickListener customItemClickListener;

    public OrderAdapter(Context context, CustomItemClickListener customItemClickListener, List<GetDispatchOrderEntity> list) {
        this.context = context;
        this.customItemClickListener = customItemClickListener;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView attaches the row itself and the layout params
        // come from parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_layout, parent, false);
        return new ViewHolder(view, customItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The head view shows only above the first row; other rows hide it because a reused
        // first-row view would still have it visible.
        if (position == 0) {

            holder.view_head.setVisibility(View.VISIBLE);

        } else {
            holder.view_head.setVisibility(View.GONE);
        }

        // The divider is hidden on the last row; with a single order that row both shows the head
        // and hides the line.
        if (position == getItemCount() - 1) {

            holder.view_line.setVisibility(View.GONE);

        } else {

            holder.view_line.setVisibility(View.VISIBLE);
        }

        GetDispatchOrderEntity entity = list.get(position);

        if (EmptyUtils.isNotEmpty(entity)) {

            if (EmptyUtils.isNotEmpty(entity.getCreateDate())) {

                // Characters 10 to 16 of "yyyy-MM-dd HH:mm:ss" are the space and "HH:mm", so the
                // shown time starts with a space.
                holder.tv_time.setText(entity.getCreateDate().substring(10, 16));

            } else {

                holder.tv_time.setText("");
            }

            // Hidden explicitly so a reused row from an urgent order loses its badge.
            if (entity.isUrgent()) {

                holder.tv_car_emergency.setVisibility(View.VISIBLE);

            } else {

                holder.tv_car_emergency.setVisibility(View.GONE);
            }


            // Only CAR_DISPATCH and CAR_CHARGING set the type text and icon: 车辆调度 (vehicle
            // dispatch) or 车辆充电 (vehicle charging).
            if (EmptyUtils.isNotEmpty(entity.getDispatchOrderType())) {

                if ("CAR_DISPATCH".equals(entity.getDispatchOrderType())) {

                    holder.tv_car_scheduling.setText("车辆调度");

                    holder.iv_type.setImageResource(R.drawable.img_dispatch_order);

                } else if ("CAR_CHARGING".equals(entity.getDispatchOrderType())) {

                    holder.tv_car_scheduling.setText("车辆充电");

                    holder.iv_type.setImageResource(R.drawable.img_charging_order);
                }
            }

            // The start name is shown only when both the spot and a non-empty name exist; each
            // missing case clears the text.
            if (EmptyUtils.isNotEmpty(entity.getStartSpot())) {

                if (StringUtils.hasLength(entity.getStartSpot().getSpotName())) {

                    holder.tv_start_address.setText(entity.getStartSpot().getSpotName());

                } else {

                    holder.tv_start_address.setText("");
                }

            } else {

                holder.tv_start_address.setText("");
            }

            /*解析订单创建时间*/
            Date date = DateUtil.parseDate(entity.getCreateDate(), "yyyy-MM-dd HH:mm:ss");

            // Rows created today show "今天" (today). Other rows show characters 5 to 10, the
            // "MM-dd" part. A missing date shows nothing.
            if (date == null) {

                holder.tv_year.setText("");

            } else if (DateUtils.isToday(date.getTime())) {

                holder.tv_year.setText("今天");

            } else {

                holder.tv_year.setText(entity.getCreateDate().substring(5, 10));
            }

            // Same rule as the start spot: the end name shows only when the spot and its name both
            // exist.
            if (EmptyUtils.isNotEmpty(entity.getEndSpot())) {

                if (StringUtils.hasLength(entity.getEndSpot().getSpotName())) {

                    holder.tv_end_address.setText(entity.getEndSpot().getSpotName());

                } else {

                    holder.tv_end_address.setText("");
                }

            } else {

                holder.tv_end_address.setText("");
            }

            // The distance depends on status. WAITING_ASSIGN and ASSIGNED_ORDER measure from
            // Constant.GEO to the start spot. CANCELED_ASSIGN, ARRIVED_END_SPOT and COMPLETED
            // measure from the start spot to the end spot. ARRIVED_START_SPOT and PICKUP_CAR
            // measure from Constant.GEO to the end spot. Any other case shows no distance.
            holder.tv_distance.setText("");
            if (EmptyUtils.isNotEmpty(entity.getDispatchStatus())) {

                String geo[] = null;

                // CANCELED_ASSIGN shows 已取消 (canceled), COMPLETED shows 已完成 (completed), and every
                // other non-empty status, WAITING_ASSIGN included, shows 进行中 (in progress).
                if ("CANCELED_ASSIGN".equals(entity.getDispatchStatus())) {

                    holder.tv_order_status.setText("已取消");

                } else if ("COMPLETED".equals(entity.getDispatchStatus())) {

                    holder.tv_order_status.setText("已完成");

                } else {

                    holder.tv_order_status.setText("进行中");
                }

                // Constant.GEO[0] and [1] go straight into LatLng as latitude and longitude; only
                // the start spot's geo string is parsed in this branch.
                if ("WAITING_ASSIGN".equals(entity.getDispatchStatus()) || ("ASSIGNED_ORDER".equals(entity.getDispatchStatus()))) {

                    if (EmptyUtils.isNotEmpty(entity.getStartSpot()) && StringUtils.hasLength(entity.getStartSpot().getGeo())) {

                        geo = entity.getStartSpot().getGeo().split(",");
                        // A start geo of "31.2,121.5" gives the end point latitude 31.2 and
                        // longitude 121.5; the distance text then follows getDistance's meter or
                        // kilometer rule.
                        holder.tv_distance.setText(getDistance(new LatLng(Constant.GEO[0], Constant.GEO[1]), new LatLng(Double.valueOf(geo[0]), Double.valueOf(geo[1]))));
                    }

                } else if ("CANCELED_ASSIGN".equals(entity.getDispatchStatus())
                        || "ARRIVED_END_SPOT".equals(entity.getDispatchStatus())
                        || "COMPLETED".equals(entity.getDispatchStatus())) {

                    // Empty arrays make the length check below fail when either spot or its geo is
                    // missing, so the distance stays empty in that case.
                    String geoStartSpot[] = new String[]{};
                    String geoEndSpot[] = new String[]{};

                    if (EmptyUtils.isNotEmpty(entity.getStartSpot()) && StringUtils.hasLength(entity.getStartSpot().getGeo())) {

                        geoStartSpot = entity.getStartSpot().getGeo().split(",");
                    }


                    if (EmptyUtils.isNotEmpty(entity.getEndSpot()) && StringUtils.hasLength(entity.getEndSpot().getGeo())) {

                        geoEndSpot = entity.getEndSpot().getGeo().split(",");

                    }

                    // The length check also skips geo strings that do not split into exactly two
                    // parts, so a geo of "31.2" yields one part and leaves the distance empty.
                    if (geoStartSpot.length == 2 && geoEndSpot.length == 2) {

                        holder.tv_distance.setText(getDistance(new LatLng(Double.valueOf(geoStartSpot[0]), Double.valueOf(geoStartSpot[1])), new LatLng(Double.valueOf(geoEndSpot[0]), Double.valueOf(geoEndSpot[1]))));
                    }

                } else if ("ARRIVED_START_SPOT".equals(entity.getDispatchStatus())
                        || "PICKUP_CAR".equals(entity.getDispatchStatus())
                ) {

                    // Only the end spot's geo is needed here, because the other point comes from
                    // Constant.GEO.
                    if (EmptyUtils.isNotEmpty(entity.getEndSpot()) && StringUtils.hasLength(entity.getEndSpot().getGeo())) {

                        String geoEndSpot[] = entity.getEndSpot().getGeo().split(",");

                        holder.tv_distance.setText(getDistance(new LatLng(Constant.GEO[0], Constant.GEO[1]), new LatLng(Double.valueOf(geoEndSpot[0]), Double.valueOf(geoEndSpot[1]))));

                    }

                }

            }

        }

    }

    /*获取距离*/
    private String getDistance(LatLng start, LatLng end) {


        // calculateLineDistance returns the straight-line distance in meters as a float.
        float distance = AMapUtils.calculateLineDistance(start, end);


        // Only distances strictly above 1000 meters switch units, so exactly 1000 shows as
        // "1000.00m".
        if (distance > 1000) {


            // 2500 meters divides to 2.5 and formats as "2.50Km".
            return new DecimalFormat("######0.00").format(distance / 1000f) + "Km";


        } else {


            // 640.5 meters formats as "640.50m"; the pattern always keeps two decimals.
            return new DecimalFormat("######0.00").format(distance) + "m";

        }


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's views for binding; it has no buttons, so the row root is the only click
     * source.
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
         * The divider below the row; onBindViewHolder hides it on the last position.
         */
        private View view_line;


        public ViewHolder(View view, CustomItemClickListener customItemClickListener) {
            super(view);

            this.customItemClickListener = customItemClickListener;

            // Clicks anywhere on the row reach onClick with the root view as v.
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

            view_line = view.findViewById(R.id.view_line);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being removed
         * or the data changed before layout, so the listener may receive -1.
         */
        @Override
        public void onClick(View v) {

            //view 当前点击的View, getAdapterPosition当前View的位置

            if (customItemClickListener != null)

                customItemClickListener.onItemClick(v, getAdapterPosition());


        }
    }
}
