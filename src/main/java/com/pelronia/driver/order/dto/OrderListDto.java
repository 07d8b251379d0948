/*
 * Serializable holder for a list of GetDispatchOrderEntity orders, which is read and replaced only
 * through its getter and setter.
 */
package com.pelronia.driver.order.dto;

import com.pelronia.driver.home.dto.GetDispatchOrderEntity;

import java.io.Serializable;
import java.util.List;

public class OrderListDto implements Serializable{

    private List<GetDispatchOrderEntity> orderList;

    public List<GetDispatchOrderEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<GetDispatchOrderEntity> orderList) {
        this.orderList = orderList;
    }
}
