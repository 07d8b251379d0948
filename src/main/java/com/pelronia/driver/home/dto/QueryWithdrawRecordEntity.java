/*
 * A read-only withdrawal record that is Parcelable; writeToParcel and the Parcel constructor move
 * the five fields in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package com.pelronia.driver.home.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现记录
 */
public class QueryWithdrawRecordEntity implements Parcelable {

    private String bankName;//银行名称
    private String bankNumber;//银行卡号
    /**
     * An int in fen, so 1250 means 12.50 yuan; divide by 100 for display.
     */
    private int withdrawAmount;//提现金额（分）
    private String withdrawStatus;//提现状态 WITHDRAWAL / WITHDRAWAL_SUCCESS / WITHDRAWAL_FAILED
    private String dealTime;//提现时间

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public int getWithdrawAmount() {
        return withdrawAmount;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public String getDealTime() {
        return dealTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor exactly. A Parcel
        // has no field names, so swapping two writes of the same type silently swaps their values.
        dest.writeString(this.bankName);
        dest.writeString(this.bankNumber);
        dest.writeInt(this.withdrawAmount);
        dest.writeString(this.withdrawStatus);
        dest.writeString(this.dealTime);
    }

    /**
     * Leaves every field at its default, null or 0.
     */
    public QueryWithdrawRecordEntity() {
    }

    protected QueryWithdrawRecordEntity(Parcel in) {
        this.bankName = in.readString();
        this.bankNumber = in.readString();
        this.withdrawAmount = in.readInt();
        this.withdrawStatus = in.readString();
        this.dealTime = in.readString();
    }

    public static final Creator<QueryWithdrawRecordEntity> CREATOR = new Creator<QueryWithdrawRecordEntity>() {
        @Override
        public QueryWithdrawRecordEntity createFromParcel(Parcel source) {
            return new QueryWithdrawRecordEntity(source);
        }

        @Override
        public QueryWithdrawRecordEntity[] newArray(int size) {
            return new QueryWithdrawRecordEntity[size];
        }
    };
}
