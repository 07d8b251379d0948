/*
 * Request object for a dispatch-order query that holds geo, page number and assign type. All three
 * are set in the constructor and can be changed through setters.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

public class GetDispatchOrderVo extends BaseVo {

    private String geo;
    /**
     * A primitive int, so a page number is always present; the two String fields may be null.
     */
    private int pageNo;
    private String assignType;


    public GetDispatchOrderVo(String geo, int pageNo, String assignType) {
        this.geo = geo;
        this.pageNo = pageNo;
        this.assignType = assignType;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getAssignType() {
        return assignType;
    }

    public void setAssignType(String assignType) {
        this.assignType = assignType;
    }
}
