/*
 * Lists CityDto entries as one text row each, showing the city name. Rows are inflated in
 * onCreateViewHolder, and each ViewHolder gets the shared click listener. Tapping a row passes the
 * row view and its adapter position to that listener, which can then look the city up in the same
 * list the adapter holds. The list is kept by reference, so the caller's later changes show after
 * a refresh.
 */
package com.pelronia.driver.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelronia.driver.R;
import com.pelronia.driver.home.dto.CityDto;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;

import java.util.List;

public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.ViewHolder> {
    private List<CityDto> cityList;
    private Context context;
    private CustomItemClickListener customItemClickListener;

    public SelectCityAdapter(CustomItemClickListener customItemClickListener, Context context, List<CityDto> cityList) {
        this.customItemClickListener = customItemClickListener;
        this.context = context;
        this.cityList = cityList;
    }

    @Override
    public SelectCityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout_ attributes are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_select_city_layout, null);
        return new ViewHolder(view, customItemClickListener);
    }

    @Override
    public void onBindViewHolder(SelectCityAdapter.ViewHolder holder, final int position) {
        // RecyclerView asks only for positions from 0 to getItemCount() - 1, which is the size of
        // the same list.
        CityDto cityDto = cityList.get(position);
        if (EmptyUtils.isNotEmpty(cityDto)) {
            if (StringUtils.hasLength(cityDto.getName())) {
                holder.tvCityName.setText(cityDto.getName());
            } else {
                // When hasLength rejects the name the fixed placeholder "未知" (unknown) is set, so
                // a reused holder never keeps another city's name.
                holder.tvCityName.setText("未知");
            }
        }
    }

    @Override
    public int getItemCount() {
        return cityList != null ? cityList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_select_city_name)
        TextView tvCityName;
        private CustomItemClickListener customItemClickListener;

        public ViewHolder(View view, CustomItemClickListener customItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            this.customItemClickListener = customItemClickListener;
        }

        @Override
        public void onClick(View view) {
            // With no listener given, taps on a row are ignored rather than forwarded.
            if (customItemClickListener != null) {
                customItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
