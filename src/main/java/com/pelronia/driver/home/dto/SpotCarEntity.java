/*
 * Holds one shared car's data (plate, charge, image path, colour, name, type, seats and a range
 * given as two kilometre bounds) and can be flattened into an Android Parcel. writeToParcel and
 * the Parcel constructor handle the ten fields in the same fixed order, and CREATOR lets Android
 * rebuild instances from a Parcel.
 */
package com.pelronia.driver.home.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class SpotCarEntity implements Parcelable{
    private String license;//车牌号
    private int energyQuantity;//电量
    private String img;//图片路径
    private String sharingCarColor;//车身颜色
    private String sharingCarName;//共享汽车名称
    private int enduranceKmUpper;//续航公里上限
    private long id;//汽车id
    private String sharingCarType;//共享汽车类型
    private int seats;//座位数
    /**
     * Nothing here ties this value to enduranceKmUpper; each of the two is set and parcelled
     * independently.
     */
    private int enduranceKm;//续航公里下限

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public int getEnergyQuantity() {
        return energyQuantity;
    }

    public void setEnergyQuantity(int energyQuantity) {
        this.energyQuantity = energyQuantity;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSharingCarColor() {
        return sharingCarColor;
    }

    public void setSharingCarColor(String sharingCarColor) {
        this.sharingCarColor = sharingCarColor;
    }

    public String getSharingCarName() {
        return sharingCarName;
    }

    public void setSharingCarName(String sharingCarName) {
        this.sharingCarName = sharingCarName;
    }

    public int getEnduranceKmUpper() {
        return enduranceKmUpper;
    }

    public void setEnduranceKmUpper(int enduranceKmUpper) {
        this.enduranceKmUpper = enduranceKmUpper;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSharingCarType() {
        return sharingCarType;
    }

    public void setSharingCarType(String sharingCarType) {
        this.sharingCarType = sharingCarType;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public int getEnduranceKm() {
        return enduranceKm;
    }

    public void setEnduranceKm(int enduranceKm) {
        this.enduranceKm = enduranceKm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.license);
        dest.writeInt(this.energyQuantity);
        dest.writeString(this.img);
        dest.writeString(this.sharingCarColor);
        dest.writeString(this.sharingCarName);
        dest.writeInt(this.enduranceKmUpper);
        dest.writeLong(this.id);
        dest.writeString(this.sharingCarType);
        dest.writeInt(this.seats);
        dest.writeInt(this.enduranceKm);
    }

    /**
     * Leaves all fields at their defaults for callers that fill them through setters.
     */
    public SpotCarEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: license, energyQuantity, img, colour,
     * name, upper range, id, type, seats, lower range.
     */
    protected SpotCarEntity(Parcel in) {
        this.license = in.readString();
        this.energyQuantity = in.readInt();
        this.img = in.readString();
        this.sharingCarColor = in.readString();
        this.sharingCarName = in.readString();
        this.enduranceKmUpper = in.readInt();
        this.id = in.readLong();
        this.sharingCarType = in.readString();
        this.seats = in.readInt();
        this.enduranceKm = in.readInt();
    }

    /**
     * Android finds this public static field by name; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<SpotCarEntity> CREATOR = new Creator<SpotCarEntity>() {
        @Override
        public SpotCarEntity createFromParcel(Parcel source) {
            return new SpotCarEntity(source);
        }

        @Override
        public SpotCarEntity[] newArray(int size) {
            return new SpotCarEntity[size];
        }
    };
}
