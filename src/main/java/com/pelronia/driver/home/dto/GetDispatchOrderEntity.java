/*
 * Holds one dispatch order, including start and end spots, start and end spot cars with their ids,
 * pay, distance and several date strings, and makes it Parcelable for passing between Android
 * components. writeToParcel writes every field in declaration order, and the Parcel constructor
 * reads them back in exactly that order. CREATOR is the hook Android uses to call that
 * constructor. No field names are written into the parcel, so position alone ties each value to
 * its field.
 */
package com.pelronia.driver.home.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDispatchOrderEntity implements Parcelable {

    private String dispatchOrderType;
    private String orderNo;
    private boolean backtrace;
    private long endSpotId;
    private String assignType;
    /**
     * These fields are nested Parcelable objects, whose own writeToParcel and CREATOR serve the
     * writeParcelable and readParcelable calls below.
     */
    private SpotCarEntity startSpotCar;
    private String dispatchStatus;
    private long startSpotCarId;
    private SharingSpotEntity endSpot;
    private long endSpotCarId;
    private SharingSpotEntity startSpot;
    private long startSpotId;
    /**
     * This field is written with writeInt and read with readInt, so changing its type means
     * changing both calls.
     */
    private int remunerate;
    private double driveKm;
    private long id;
    private SpotCarEntity endSpotCar;
    private long dispatcherId;
    private boolean urgent;
    /**
     * Dates are kept as plain strings, and this class neither parses nor checks their format.
     */
    private String createDate;
    private String startDate;
    private String endDate;
    private String completedDate;
    private String canceledAssignDate;

    public String getDispatchOrderType() {
        return dispatchOrderType;
    }

    public void setDispatchOrderType(String dispatchOrderType) {
        this.dispatchOrderType = dispatchOrderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isBacktrace() {
        return backtrace;
    }

    public void setBacktrace(boolean backtrace) {
        this.backtrace = backtrace;
    }

    public long getEndSpotId() {
        return endSpotId;
    }

    public void setEndSpotId(long endSpotId) {
        this.endSpotId = endSpotId;
    }

    public String getAssignType() {
        return assignType;
    }

    public void setAssignType(String assignType) {
        this.assignType = assignType;
    }

    public SpotCarEntity getStartSpotCar() {
        return startSpotCar;
    }

    public void setStartSpotCar(SpotCarEntity startSpotCar) {
        this.startSpotCar = startSpotCar;
    }

    public String getDispatchStatus() {
        return dispatchStatus;
    }

    public void setDispatchStatus(String dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }

    public long getStartSpotCarId() {
        return startSpotCarId;
    }

    public void setStartSpotCarId(long startSpotCarId) {
        this.startSpotCarId = startSpotCarId;
    }

    public SharingSpotEntity getEndSpot() {
        return endSpot;
    }

    public void setEndSpot(SharingSpotEntity endSpot) {
        this.endSpot = endSpot;
    }

    public long getEndSpotCarId() {
        return endSpotCarId;
    }

    public void setEndSpotCarId(long endSpotCarId) {
        this.endSpotCarId = endSpotCarId;
    }

    public SharingSpotEntity getStartSpot() {
        return startSpot;
    }

    public void setStartSpot(SharingSpotEntity startSpot) {
        this.startSpot = startSpot;
    }

    public long getStartSpotId() {
        return startSpotId;
    }

    public void setStartSpotId(long startSpotId) {
        this.startSpotId = startSpotId;
    }

    public int getRemunerate() {
        return remunerate;
    }

    public void setRemunerate(int remunerate) {
        this.remunerate = remunerate;
    }

    public double getDriveKm() {
        return driveKm;
    }

    public void setDriveKm(double driveKm) {
        this.driveKm = driveKm;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public SpotCarEntity getEndSpotCar() {
        return endSpotCar;
    }

    public void setEndSpotCar(SpotCarEntity endSpotCar) {
        this.endSpotCar = endSpotCar;
    }

    public long getDispatcherId() {
        return dispatcherId;
    }

    public void setDispatcherId(long dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public String getCanceledAssignDate() {
        return canceledAssignDate;
    }

    public void setCanceledAssignDate(String canceledAssignDate) {
        this.canceledAssignDate = canceledAssignDate;
    }

    /**
     * Returning 0 declares that no special objects, such as file descriptors, are in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, with each write lining up with the
        // read at the same position. For example, swapping endSpotId and startSpotId on this side
        // alone would not fail, since both are longs, but would silently swap the two ids after
        // the round trip. A type mismatch would shift every later read instead.
        dest.writeString(this.dispatchOrderType);
        dest.writeString(this.orderNo);
        // The boolean is stored as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.backtrace ? (byte) 1 : (byte) 0);
        dest.writeLong(this.endSpotId);
        dest.writeString(this.assignType);
        // writeParcelable also records the class name, and a null object is written as a null
        // marker, so readParcelable returns null for it.
        dest.writeParcelable(this.startSpotCar, flags);
        dest.writeString(this.dispatchStatus);
        dest.writeLong(this.startSpotCarId);
        dest.writeParcelable(this.endSpot, flags);
        dest.writeLong(this.endSpotCarId);
        dest.writeParcelable(this.startSpot, flags);
        dest.writeLong(this.startSpotId);
        dest.writeInt(this.remunerate);
        dest.writeDouble(this.driveKm);
        dest.writeLong(this.id);
        dest.writeParcelable(this.endSpotCar, flags);
        dest.writeLong(this.dispatcherId);
        dest.writeByte(this.urgent ? (byte) 1 : (byte) 0);
        // writeString accepts null and readString returns null for it, so unset dates survive the
        // round trip.
        dest.writeString(this.createDate);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.completedDate);
        dest.writeString(this.canceledAssignDate);
    }

    /**
     * The no-arg constructor leaves every field at its default: null references, 0 for numbers and
     * false for both flags.
     */
    public GetDispatchOrderEntity() {
    }

    /**
     * The constructor is protected, so outside this package only subclasses can call it directly;
     * CREATOR is the normal way in.
     */
    protected GetDispatchOrderEntity(Parcel in) {
        this.dispatchOrderType = in.readString();
        this.orderNo = in.readString();
        this.backtrace = in.readByte() != 0;
        this.endSpotId = in.readLong();
        this.assignType = in.readString();
        // Each nested read passes a class loader that can load the nested type whose name
        // writeParcelable recorded.
        this.startSpotCar = in.readParcelable(SpotCarEntity.class.getClassLoader());
        this.dispatchStatus = in.readString();
        this.startSpotCarId = in.readLong();
        this.endSpot = in.readParcelable(SharingSpotEntity.class.getClassLoader());
        this.endSpotCarId = in.readLong();
        this.startSpot = in.readParcelable(SharingSpotEntity.class.getClassLoader());
        this.startSpotId = in.readLong();
        // remunerate is read as an int right after startSpotId and before driveKm, matching the
        // write side.
        this.remunerate = in.readInt();
        this.driveKm = in.readDouble();
        this.id = in.readLong();
        this.endSpotCar = in.readParcelable(SpotCarEntity.class.getClassLoader());
        this.dispatcherId = in.readLong();
        this.urgent = in.readByte() != 0;
        this.createDate = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.completedDate = in.readString();
        this.canceledAssignDate = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so it
     * must keep that exact name.
     */
    public static final Creator<GetDispatchOrderEntity> CREATOR = new Creator<GetDispatchOrderEntity>() {
        @Override
        public GetDispatchOrderEntity createFromParcel(Parcel source) {
            return new GetDispatchOrderEntity(source);
        }

        @Override
        public GetDispatchOrderEntity[] newArray(int size) {
            // Returns an array of nulls of the given size, for the framework to fill.
            return new GetDispatchOrderEntity[size];
        }
    };
}
