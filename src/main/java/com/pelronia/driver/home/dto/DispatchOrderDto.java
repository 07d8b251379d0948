/*
 * Wraps a single GetDispatchOrderEntity under the name dispatchOrder, which stays null until its
 * setter runs.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;

public class DispatchOrderDto implements Serializable {

    private GetDispatchOrderEntity dispatchOrder;

    public GetDispatchOrderEntity getDispatchOrder() {
        return dispatchOrder;
    }

    public void setDispatchOrder(GetDispatchOrderEntity dispatchOrder) {
        this.dispatchOrder = dispatchOrder;
    }


}
