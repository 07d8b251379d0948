/*
 * Serializable holder for today's order counts (total, dispatching, completed and canceled), each
 * kept as a String. MyFragment passes the first three straight to its TextViews without parsing,
 * so the text is shown exactly as supplied, and the canceled count is not displayed there.
 */
package com.pelronia.driver.my.dto;

import java.io.Serializable;

public class StatisticsDto implements Serializable {
    private String totalOfToday;
    private String dispatchingOfToday;
    private String completedOfToday;
    private String canceledOfToday;

    public String getCanceledOfToday() {
        return canceledOfToday;
    }

    public void setCanceledOfToday(String canceledOfToday) {
        this.canceledOfToday = canceledOfToday;
    }

    public String getTotalOfToday() {
        return totalOfToday;
    }

    public void setTotalOfToday(String totalOfToday) {
        this.totalOfToday = totalOfToday;
    }

    public String getDispatchingOfToday() {
        return dispatchingOfToday;
    }

    public void setDispatchingOfToday(String dispatchingOfToday) {
        this.dispatchingOfToday = dispatchingOfToday;
    }

    public String getCompletedOfToday() {
        return completedOfToday;
    }

    public void setCompletedOfToday(String completedOfToday) {
        this.completedOfToday = completedOfToday;
    }
}
