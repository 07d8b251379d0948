/*
 * Request object that pairs a message ids string with a message status string, with no parsing or
 * checks.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

public class OpsMessageVo extends BaseVo {

    /**
     * The ids are kept as one String, in the same form that OpsMessageView.opsIds returns.
     */
    private String ids;
    private String msgStatus;

    public OpsMessageVo(String ids, String msgStatus) {
        this.ids = ids;
        this.msgStatus = msgStatus;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }
}
