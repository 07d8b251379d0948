/*
 * Wraps the list of withdrawal records and makes it Parcelable by writing and reading the whole
 * list as one typed list.
 */
package com.pelronia.driver.home.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QueryWithdrawRecordDto implements Parcelable {
    private List<QueryWithdrawRecordEntity> withdrawRecord;


    public List<QueryWithdrawRecordEntity> getWithdrawRecord() {
        return withdrawRecord;
    }

    public void setWithdrawRecord(List<QueryWithdrawRecordEntity> withdrawRecord) {
        this.withdrawRecord = withdrawRecord;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a count and then each element, and a null list is written as a
        // count of -1.
        dest.writeTypedList(this.withdrawRecord);
    }

    public QueryWithdrawRecordDto() {
    }

    protected QueryWithdrawRecordDto(Parcel in) {
        // createTypedArrayList rebuilds each element through QueryWithdrawRecordEntity.CREATOR and
        // returns null for a count of -1, so a null list stays null.
        this.withdrawRecord = in.createTypedArrayList(QueryWithdrawRecordEntity.CREATOR);
    }

    public static final Creator<QueryWithdrawRecordDto> CREATOR = new Creator<QueryWithdrawRecordDto>() {
        @Override
        public QueryWithdrawRecordDto createFromParcel(Parcel source) {
            return new QueryWithdrawRecordDto(source);
        }

        @Override
        public QueryWithdrawRecordDto[] newArray(int size) {
            return new QueryWithdrawRecordDto[size];
        }
    };
}
