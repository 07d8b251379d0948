/*
 * Holds one bank-card row's views, found by id once per holder. It reports each row click to the
 * listener, with the holder's current adapter position.
 */
package com.pelronia.driver.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronia.driver.R;
import com.pelronia.driver.listener.CustomItemClickListener;

class BankAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CustomItemClickListener customItemClickListener;
    public TextView tvAccountNum, tvBankName;
    public ImageView ivBankLogo;
    public LinearLayout llBackGround;

    public BankAccountViewHolder(View itemView, CustomItemClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(this);
        customItemClickListener = listener;
        tvAccountNum = itemView.findViewById(R.id.tv_account_list_account);
        tvBankName = itemView.findViewById(R.id.tv_account_list_bank_name);
        ivBankLogo = itemView.findViewById(R.id.iv_account_list_bank_logo);
        llBackGround = itemView.findViewById(R.id.ll_bank_account_background);

    }

    @Override
    public void onClick(View v) {
        // With a null listener, clicks are ignored. getAdapterPosition can return
        // RecyclerView.NO_POSITION (-1) while a removed item is still awaiting layout.
        if (customItemClickListener != null) {
            customItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
