/*
 * Lists dispatch orders. For each order the adapter takes the time and day from fixed positions in
 * the createDate text and computes the straight-line distance between the start and end spots. It
 * also shows the remuneration divided by 100, an urgent badge, a type label and icon, and button
 * text that depends on the assign type. Both the row and its button report to one listener, along
 * with the adapter position.
 */
package com.pelronia.driver.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.pelronia.driver.R;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.DateUtil;
import com.pelronia.driver.utils.EmptyUtils;

import java.text.DecimalFormat;
import java.util.List;

public class DriverDispatchOrderAdapter extends RecyclerView.Adapter<DriverDispatchOrderAdapter.ViewHolder> {

    private Context context;
    private List<GetDispatchOrderEntity> mDispatchOrderEntities;
    public DriverDispatchOrderAdapter(Context context,List<GetDispatchOrderEntity> mDispatchOrderEntities,CustomItemClickListener mCustomItemClickListener){
        this.context = context;
        this.mDispatchOrderEntities = mDispatchOrderEntities;

        // Stored in the field declared at the end of the class and handed to every holder created
        // in onCreateViewHolder.
        this.mCustomItemClickListener = mCustomItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_driver_dispatch_order_layout,parent,false);
        return new ViewHolder(view,mCustomItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetDispatchOrderEntity getDispatchOrderEntitie = mDispatchOrderEntities.get(position);
        // createDate must follow "yyyy-MM-dd HH:mm:ss". substring(10,16) yields the space and
        // "HH:mm", and substring(5,10) later yields "MM-dd".
        if (EmptyUtils.isNotEmpty(getDispatchOrderEntitie)){
            //日期
            holder.tvDate.setText(getDispatchOrderEntitie.getCreateDate().substring(10,16));
            //起点到终点的距离
            String s[] = getDispatchOrderEntitie.getStartSpot().getGeo().split(",");
            // Each geo value is split on a comma. The first part becomes the LatLng latitude and
            // the second the longitude, so both parts must be present and numeric, or
            // Double.valueOf throws.
            String d[] = getDispatchOrderEntitie.getEndSpot().getGeo().split(",");
            LatLng startLatlng = new LatLng(Double.valueOf(s[0]), Double.valueOf(s[1]));
            LatLng endLatlng = new LatLng(Double.valueOf(d[0]), Double.valueOf(d[1]));
            holder.tvDistance.setText(this.getDistance(startLatlng,endLatlng));
            //薪酬
            holder.tvRemunerate.setText("￥"+getDispatchOrderEntitie.getRemunerate()/100.00);
            //起点名称
            holder.tvSpotName.setText(getDispatchOrderEntitie.getStartSpot().getSpotName());
            //终点地
            holder.tvAddress.setText(getDispatchOrderEntitie.getEndSpot().getSpotName());

            // Both branches set visibility, so a reused holder does not keep another order's
            // badge.
            if (getDispatchOrderEntitie.isUrgent()){
                holder.tvStatues.setVisibility(View.VISIBLE);
            }else {
                holder.tvStatues.setVisibility(View.GONE);
            }

            // DateUtils.isToday compares the parsed millisecond time with the current day in the
            // device's time zone.
            if (DateUtils.isToday(DateUtil.parseDate(getDispatchOrderEntitie.getCreateDate(),
                    "yyyy-MM-dd HH:mm:ss").getTime())){
                holder.tvDay.setText("今天");
            }else {
                holder.tvDay.setText(getDispatchOrderEntitie.getCreateDate().substring(5,10));
            }

            // A type other than these two leaves tvType and ivType as they were on the holder's
            // previous order.
            if ("CAR_DISPATCH".equals(getDispatchOrderEntitie.getDispatchOrderType())){
                holder.tvType.setText("车辆调度");
                holder.ivType.setImageResource(R.drawable.img_dispatch_order);
            }else if ("CAR_CHARGING".equals(getDispatchOrderEntitie.getDispatchOrderType())){
                holder.tvType.setText("车辆充电");
                holder.ivType.setImageResource(R.drawable.img_charging_order);
            }

            if ("SYS_AUTO_ASSIGN".equals(getDispatchOrderEntitie.getAssignType())){
                holder.btnSubmit.setText("确认");
            }else {
                holder.btnSubmit.setText("接单");
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDispatchOrderEntities!=null?mDispatchOrderEntities.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_dispatch_order_date)
        TextView tvDate;

        @BindView(R.id.tv_dispatch_order_type)
        TextView tvType;

        @BindView(R.id.tv_dispatch_order_statues)
        TextView tvStatues;

        @BindView(R.id.tv_dispatch_order_sopt_name)
        TextView tvSpotName;

        @BindView(R.id.tv_dispatch_order_sopt_distance)
        TextView tvDistance;

        @BindView(R.id.tv_dispatch_order_sopt_address)
        TextView tvAddress;

        @BindView(R.id.tv_dispatch_order_sopt_remunerate)
        TextView tvRemunerate;

        @BindView(R.id.btn_dispatch_order_sopt_submit)
        Button btnSubmit;

        @BindView(R.id.iv_dispatch_order_type)
        ImageView ivType;

        @BindView(R.id.tv_dispatch_order_day)
        TextView tvDay;

        private CustomItemClickListener mCustomItemClickListener;
        public ViewHolder(View itemView, CustomItemClickListener customItemClickListener) {
            super(itemView);
            // Must run before btnSubmit is used below, because it assigns the annotated fields
            // through the matching ViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
            mCustomItemClickListener =customItemClickListener;
            itemView.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // One callback serves both the row and the button; the passed view v tells them apart.
            mCustomItemClickListener.onItemClick(v,getAdapterPosition());
        }
    }


    /**
     * AMapUtils returns metres. Distances above 1000 are shown in kilometres and all others in
     * metres, each with two decimals. For example, 2345.6 gives "2.35公里", 850 gives "850.00米", and
     * exactly 1000 gives "1000.00米".
     */
    private String getDistance(LatLng start, LatLng end) {

        float distance = AMapUtils.calculateLineDistance(start, end);
        if (distance > 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            String result = decimalFormat.format(distance/1000);
            return result+"公里";
        }else {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            String result = decimalFormat.format(distance);
            return result+"米";
        }
    }

    /**
     * Shared by the adapter and passed to each ViewHolder; set only in the constructor.
     */
    private CustomItemClickListener mCustomItemClickListener;

}
