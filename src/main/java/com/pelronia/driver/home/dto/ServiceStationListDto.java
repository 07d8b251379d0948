/*
 * Wraps a list of ServiceStationEntity under the name sharingSpotList, and the setter stores the
 * given list without copying it or checking for null.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;
import java.util.List;

public class ServiceStationListDto implements Serializable {

    private List<ServiceStationEntity> sharingSpotList;

    public List<ServiceStationEntity> getSharingSpotList() {
        return sharingSpotList;
    }

    public void setSharingSpotList(List<ServiceStationEntity> sharingSpotList) {
        this.sharingSpotList = sharingSpotList;
    }


}
