/*
 * Renders bank cards from a list shared with the caller, one row per card. Each row shows the bank
 * name, a logo loaded by Glide when one is given, the card number masked to its last four
 * characters, and a background colour taken from the card or a fixed default. Row clicks go
 * through BankAccountViewHolder to the listener passed in here, together with the adapter
 * position.
 */
package com.pelronia.driver.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelronia.driver.R;
import com.pelronia.driver.home.dto.MyBankCardDto;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;

import java.util.List;

/**
 * description: 银行卡列表
 */

public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountViewHolder> {

    private CustomItemClickListener customItemClickListener;
    private List<MyBankCardDto> list;
    private Context mContext;

    public BankAccountAdapter(List<MyBankCardDto> list, Context context, CustomItemClickListener listener) {
        this.list = list;
        this.mContext = context;
        customItemClickListener = listener;
    }

    @Override
    public BankAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.bank_account_list_item_layout, parent, false);
        BankAccountViewHolder bankAccountViewHolder = new BankAccountViewHolder(inflate, customItemClickListener);
        return bankAccountViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(BankAccountViewHolder holder, int position) {
        MyBankCardDto myBankCardDto = list.get(position);
        // When the entry is reported empty nothing is set, so a recycled holder keeps the texts
        // and colours of its previous card.
        if (EmptyUtils.isNotEmpty(myBankCardDto)) {
            if (StringUtils.hasLength(myBankCardDto.getBankName()))
                holder.tvBankName.setText(myBankCardDto.getBankName());
            else
                holder.tvBankName.setText("");
            if (StringUtils.hasLength(myBankCardDto.getBankLogo())) {
                // Visibility is set in both branches because holders are reused; the same drawable
                // serves as placeholder and error image.
                holder.ivBankLogo.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(myBankCardDto.getBankLogo()).
                        placeholder(R.drawable.img_temp_lgo).error(R.drawable.img_temp_lgo).into(holder.ivBankLogo);
            }else
                holder.ivBankLogo.setVisibility(View.GONE);
            if (StringUtils.hasLength(myBankCardDto.getBankNumber())) {
                // The number needs at least four characters, or substring gets a negative start
                // and throws. For example, "6222021234567890" becomes "**** **** **** 7890".
                String num = "**** **** **** " + myBankCardDto.getBankNumber().substring(myBankCardDto.getBankNumber().length() - 4);
                holder.tvAccountNum.setText(num);
            } else
                holder.tvAccountNum.setText("");

            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse.
            if (StringUtils.hasLength(myBankCardDto.getBgcolor()))
                holder.llBackGround.setBackgroundColor(Color.parseColor(myBankCardDto.getBgcolor()));
            else
                holder.llBackGround.setBackgroundColor(Color.parseColor("#5764FF"));
        }
    }
}
