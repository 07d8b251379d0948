/*
 * Carries a list of dispatch orders with two int counts, thisNewOrders and otherNewOrders. These
 * match the two int arguments of the View callbacks in GetDispatchOrderContract.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;
import java.util.List;

public class GetDispatchOrderDto implements Serializable {

    /**
     * The counts are primitive ints, so they read as 0 when never set.
     */
    private int thisNewOrders;
    private int otherNewOrders;
    private List<GetDispatchOrderEntity> orderList;

    public int getThisNewOrders() {
        return thisNewOrders;
    }

    public void setThisNewOrders(int thisNewOrders) {
        this.thisNewOrders = thisNewOrders;
    }

    public int getOtherNewOrders() {
        return otherNewOrders;
    }

    public void setOtherNewOrders(int otherNewOrders) {
        this.otherNewOrders = otherNewOrders;
    }

    public List<GetDispatchOrderEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<GetDispatchOrderEntity> orderList) {
        this.orderList = orderList;
    }


}
