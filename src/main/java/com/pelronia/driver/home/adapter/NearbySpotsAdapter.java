/*
 * Shows a list of service stations in a RecyclerView, one row per ServiceStationEntity with name,
 * address, distance and an optional phone number. The adapter keeps the list and click listener it
 * was given, and onCreateViewHolder hands that listener to every ViewHolder. Each holder forwards
 * taps on the whole row, the phone icon and the navigation layout to the one listener with the
 * row's adapter position. The listener tells these taps apart by the view it receives.
 */
package com.pelronia.driver.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelronia.driver.R;
import com.pelronia.driver.home.dto.ServiceStationEntity;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.EmptyUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NearbySpotsAdapter extends RecyclerView.Adapter<NearbySpotsAdapter.ViewHolder> {
    /**
     * Kept by reference as passed in, so later changes the caller makes to this list are what the
     * rows show after a refresh.
     */
    private List<ServiceStationEntity> serviceStationListDtos;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public NearbySpotsAdapter(CustomItemClickListener customItemClickListener, Context context, List<ServiceStationEntity> serviceStationListDtos) {
        this.customItemClickListener = customItemClickListener;
        this.context = context;
        this.serviceStationListDtos = serviceStationListDtos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's layout_ attributes are not resolved
        // against the RecyclerView here.
        View view = LayoutInflater.from(context).inflate(R.layout.new_rc_nearby_spot_layout, null);
        return new ViewHolder(view, customItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With a null list getItemCount returns 0 and no bind happens, so this check only matters
        // for an empty list.
        if (null != serviceStationListDtos && serviceStationListDtos.size() > 0) {
            ServiceStationEntity serviceStationEntity= serviceStationListDtos.get(position);
            holder.tvServiceName.setText(serviceStationEntity.getSpotName());
            holder.tvLocation.setText(serviceStationEntity.getAddress());
            // The pattern always prints two decimals and at least one integer digit, for example
            // 3.456 becomes "3.46" and 0.05 becomes "0.05".
            DecimalFormat decimalFormat=new DecimalFormat("######0.00");
            // The distance comes in km: above 1 it shows in "km", otherwise in metres (the km
            // figure times 1000) with "m".
            if(serviceStationEntity.getDistance()>1){
                holder.tvDistance.setText(decimalFormat.format(serviceStationEntity.getDistance())+"km");
            }else{
                // A distance of exactly 1 also lands here and shows as "1000.00m"; 0.25 shows as
                // "250.00m".
                holder.tvDistance.setText(decimalFormat.format(serviceStationEntity.getDistance() * 1000)+"m");
            }
            // Holders are reused for other rows, so both branches set visibility; otherwise a row
            // without a phone could keep the previous row's phone shown.
            if(EmptyUtils.isNotEmpty(serviceStationEntity.getPhone())){
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tvPhone.setText(serviceStationEntity.getPhone());
            }else {
                holder.tvPhone.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return serviceStationListDtos != null ? serviceStationListDtos.size() : 0;
    }

    /**
     * Its annotated view fields are filled by ButterKnife.bind through the matching binding class,
     * which looks each one up by the same id.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_nearby_car_service_name)
        TextView tvServiceName;
        @BindView(R.id.tv_nearby_car_location)
        TextView tvLocation;
        @BindView(R.id.tv_nearby_spot_distance)
        TextView tvDistance;
        @BindView(R.id.tv_spot_phone)
        TextView tvPhone;
        @BindView(R.id.iv_nearby_spot_phone)
        ImageView ivPhone;
        @BindView(R.id.ll_spot_location)
        LinearLayout llNavitaion;
        private CustomItemClickListener customItemClickListener;

        public ViewHolder(View view, CustomItemClickListener customItemClickListener) {
            super(view);
            // bind must run before the listeners below are set, since ivPhone and llNavitaion are
            // null until it fills them.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            this.customItemClickListener = customItemClickListener;
            ivPhone.setOnClickListener(this);
            llNavitaion.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so it reflects moves since binding and can
            // be RecyclerView.NO_POSITION while the row is being removed.
            customItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
