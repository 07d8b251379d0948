/*
 * Request object for an order operation. It carries geo, order id, operation type and distance
 * driven, with the same types the OperateOrderView getters return.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

public class OperateOrderVo extends BaseVo {

    private String geo;
    /**
     * Boxed Long and Double, so the order id and distance can be null; nothing here checks or
     * converts them.
     */
    private Long orderId;
    private String operateType;
    private Double driveKm;

    public OperateOrderVo(String geo, Long orderId, String operateType, Double driveKm) {
        this.geo = geo;
        this.orderId = orderId;
        this.operateType = operateType;
        this.driveKm = driveKm;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public Double getDriveKm() {
        return driveKm;
    }

    public void setDriveKm(Double driveKm) {
        this.driveKm = driveKm;
    }
}
