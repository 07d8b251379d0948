/*
 * Renders a withdrawal history list, one row per QueryWithdrawRecordEntity with bank name, status,
 * masked card number, amount and deal time. The ViewHolder finds its text views by id once, when
 * it is created. onBindViewHolder fills them from the entity at the given position, and rows take
 * no clicks.
 */
package com.pelronia.driver.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronia.driver.R;
import com.pelronia.driver.home.dto.QueryWithdrawRecordEntity;
import com.pelronia.driver.utils.EmptyUtils;

import java.util.List;

public class WithDrawDepositDetailAdapter extends RecyclerView.Adapter<WithDrawDepositDetailAdapter.ViewHolder> {

    private Context context;
    private List<QueryWithdrawRecordEntity> list;

    public WithDrawDepositDetailAdapter(Context context, List<QueryWithdrawRecordEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public WithDrawDepositDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params while leaving it
        // to RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_with_draw_deposit_datail_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        QueryWithdrawRecordEntity entity = list.get(position);
        if(EmptyUtils.isNotEmpty(entity.getBankName())){
            // Prefixes the bank name with the label "银行名称：" (bank name:).
            holder.tv_bank_name.setText("银行名称：" + entity.getBankName());
        }
        // The status code maps to a label: WITHDRAWAL shows "提现中" (in progress),
        // WITHDRAWAL_SUCCESS "成功" (success), WITHDRAWAL_FAILED "失败" (failed). Calling equals on
        // the literal means a null status matches nothing, and any other value leaves the text as
        // it was.
        if ("WITHDRAWAL".equals(entity.getWithdrawStatus())) {
            holder.tv_with_draw_statues.setText("提现中");
        } else if ("WITHDRAWAL_SUCCESS".equals(entity.getWithdrawStatus())) {
            holder.tv_with_draw_statues.setText("成功");
        } else if ("WITHDRAWAL_FAILED".equals(entity.getWithdrawStatus())) {
            holder.tv_with_draw_statues.setText("失败");
        }
        if(EmptyUtils.isNotEmpty(entity.getBankNumber())){
            // Only the last four characters follow the fixed mask, so "6222021234567890" shows as
            // "**** **** **** 7890"; substring needs the number to have at least four characters.
            holder.tv_bank_card_number.setText("**** **** **** " + entity.getBankNumber().substring(entity.getBankNumber().length() - 4, entity.getBankNumber().length()));
        }
        if(EmptyUtils.isNotEmpty(entity.getWithdrawAmount())){
            // The stored amount is in fen and shows in yuan with its fen, e.g. 1050 displays as
            // 10.5.
            holder.tv_with_draw_amount.setText(entity.getWithdrawAmount() / 100.00 + "元");
        }
        // Both branches set visibility because holders are reused, so a row without a deal time
        // hides the date line that an earlier row may have shown.
        if(EmptyUtils.isNotEmpty(entity.getDealTime())){
            holder.tv_bank_card_date.setVisibility(View.VISIBLE);
            holder.tv_bank_card_date.setText("提现时间：" + entity.getDealTime());
        }else{
            holder.tv_bank_card_date.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of an error.
        return list == null ? 0 : list.size();
    }

    /**
     * Fields are plain findViewById lookups set in the constructor, so renamed ids in the row
     * layout leave them null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_bank_name;
        private TextView tv_with_draw_statues;
        private TextView tv_bank_card_number;
        private TextView tv_bank_card_date;
        private TextView tv_with_draw_amount;
        private View view_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_bank_name = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tv_with_draw_statues = (TextView) itemView.findViewById(R.id.tv_with_draw_statues);
            tv_bank_card_number = (TextView) itemView.findViewById(R.id.tv_bank_card_number);
            tv_bank_card_date = (TextView) itemView.findViewById(R.id.tv_bank_card_date);
            tv_with_draw_amount = (TextView) itemView.findViewById(R.id.tv_with_draw_amount);
            view_bottom = itemView.findViewById(R.id.view_bottom);
        }
    }
}
