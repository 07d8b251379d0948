/*
 * Wraps a list of sharing spots together with a total spot count. The count is set on its own and
 * is not computed from the list, so it can differ from the list's size.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;
import java.util.List;

public class SpotSearchDto implements Serializable{
    private List<SharingSpotEntity> sharingSpotList;//共享助力点集合
    private int totalSpotCount;//助力点总数

    public List<SharingSpotEntity> getSharingSpotList() {
        return sharingSpotList;
    }

    public void setSharingSpotList(List<SharingSpotEntity> sharingSpotList) {
        this.sharingSpotList = sharingSpotList;
    }

    public int getTotalSpotCount() {
        return totalSpotCount;
    }

    public void setTotalSpotCount(int totalSpotCount) {
        this.totalSpotCount = totalSpotCount;
    }
}
