/*
 * Binds a list of wallet records to RecyclerView rows. onCreateViewHolder inflates the row layout,
 * ViewHolder caches its four text views and bottom divider, and onBindViewHolder fills them from
 * the record at a position. The constructor stores the list reference, so later changes to that
 * list only show after the adapter is notified.
 */
package com.pelronia.driver.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronia.driver.R;
import com.pelronia.driver.my.dto.WalletRecordDto;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;

import java.util.List;

public class WalletDetailAdapter extends RecyclerView.Adapter<WalletDetailAdapter.ViewHolder> {
    private Context context;
    private List<WalletRecordDto> list;

    public WalletDetailAdapter(Context context, List<WalletRecordDto> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public WalletDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet_datail_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WalletDetailAdapter.ViewHolder holder, int position) {
        WalletRecordDto dto = list.get(position);
        // Only the last row hides its divider: with three records, positions 0 and 1 show it and
        // position 2 does not.
        if (position != list.size() - 1){
            holder.view_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.view_bottom.setVisibility(View.GONE);
        }
        // When the record is empty, no field is touched, so a reused holder keeps the text it
        // showed last.
        if (EmptyUtils.isNotEmpty(dto)){
            if (StringUtils.hasLength(dto.getStatusText())){
                holder.tv_hint.setText(dto.getStatusText());
            } else {
                // Setting an empty string keeps a reused holder from showing another record's
                // status.
                holder.tv_hint.setText("");
            }
            if (StringUtils.hasLength(dto.getInOrOut())){
                if ("IN".equals(dto.getInOrOut())){
                    // Amounts are scaled by 0.01 before formatting, so 12345 becomes 123.45, and
                    // the currency unit is appended. The text is the same whether the direction is
                    // IN, OUT or missing.
                    holder.tv_money.setText(StringUtils.formatMoney(dto.getAmount()*0.01) + "元");
                } else if ("OUT".equals(dto.getInOrOut())){
                    holder.tv_money.setText(StringUtils.formatMoney(dto.getAmount()*0.01) + "元");
                }
            } else {
                holder.tv_money.setText(StringUtils.formatMoney(dto.getAmount()*0.01) + "元");
            }
            if (StringUtils.hasLength(dto.getOptDate())){
                holder.tv_date.setText(dto.getOptDate());
            } else {
                holder.tv_date.setText("");
            }
            if (StringUtils.hasLength(dto.getRemark())){
                holder.tv_pay_type.setText(dto.getRemark());
            } else {
                holder.tv_pay_type.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks onBindViewHolder for a
        // position in it.
        return (list == null) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_hint,tv_date,tv_money,tv_pay_type;
        private View view_bottom;
        public ViewHolder(View view ) {
            super(view);
            tv_hint = (TextView) view.findViewById(R.id.tv_hint);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
            view_bottom = view.findViewById(R.id.view_bottom);
        }
    }

}
