/*
 * Holds one sharing spot's data as plain fields with getters and setters, and can be flattened
 * into an Android Parcel so it can travel inside an Intent or Bundle. writeToParcel writes the
 * fourteen fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the hook through which Android calls that constructor when it unparcels the type.
 * SpotSearchDto carries lists of these objects.
 */
package com.pelronia.driver.home.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class SharingSpotEntity implements Parcelable{
    private String address;//共享助力点地址
    private String modifyDate;//修改时间
    private double distance;//距离
    private int ratingStars;//评星
    private String cityCode;//城市编码
    private long spotId;//共享助力点id
    private int signBerthCount;//停车位
    private String geo;//经纬度
    private int usableCount;//可租汽车数量
    private long id;//共享助力点id
    private long operatorId;//运营商id
    private String createDate;//创建时间
    private String spotName;//助力点名称
    private String status;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getRatingStars() {
        return ratingStars;
    }

    public void setRatingStars(int ratingStars) {
        this.ratingStars = ratingStars;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getSpotId() {
        return spotId;
    }

    public void setSpotId(long spotId) {
        this.spotId = spotId;
    }

    public int getSignBerthCount() {
        return signBerthCount;
    }

    public void setSignBerthCount(int signBerthCount) {
        this.signBerthCount = signBerthCount;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public int getUsableCount() {
        return usableCount;
    }

    public void setUsableCount(int usableCount) {
        this.usableCount = usableCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSpotName() {
        return spotName;
    }

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.modifyDate);
        dest.writeDouble(this.distance);
        dest.writeInt(this.ratingStars);
        dest.writeString(this.cityCode);
        dest.writeLong(this.spotId);
        dest.writeInt(this.signBerthCount);
        dest.writeString(this.geo);
        dest.writeInt(this.usableCount);
        dest.writeLong(this.id);
        dest.writeLong(this.operatorId);
        dest.writeString(this.createDate);
        dest.writeString(this.spotName);
        dest.writeString(this.status);
    }

    /**
     * Leaves every field at its default (null strings, zero numbers) for code that fills the
     * object through its setters.
     */
    public SharingSpotEntity() {
    }

    /**
     * Rebuilds an object from a Parcel written by writeToParcel, reading the fields in the same
     * order. If two reads of the same type were swapped, such as spotId and id, their values would
     * be exchanged silently rather than causing an error.
     */
    protected SharingSpotEntity(Parcel in) {
        this.address = in.readString();
        this.modifyDate = in.readString();
        this.distance = in.readDouble();
        this.ratingStars = in.readInt();
        this.cityCode = in.readString();
        this.spotId = in.readLong();
        this.signBerthCount = in.readInt();
        this.geo = in.readString();
        this.usableCount = in.readInt();
        this.id = in.readLong();
        this.operatorId = in.readLong();
        this.createDate = in.readString();
        this.spotName = in.readString();
        this.status = in.readString();
    }

    /**
     * Android looks this public static field up by name when it unparcels the type.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<SharingSpotEntity> CREATOR = new Creator<SharingSpotEntity>() {
        @Override
        public SharingSpotEntity createFromParcel(Parcel source) {
            return new SharingSpotEntity(source);
        }

        @Override
        public SharingSpotEntity[] newArray(int size) {
            return new SharingSpotEntity[size];
        }
    };
}
