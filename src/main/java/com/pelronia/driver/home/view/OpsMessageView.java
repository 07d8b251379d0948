/*
 * View contract for an operation on messages: the view supplies an ids string and a status string,
 * and receives a success or failure message.
 */
package com.pelronia.driver.home.view;

import com.pelronia.driver.base.BaseView;

public interface OpsMessageView  extends BaseView{
    /**
     * 消息 ids
     */
    String opsIds();

    /**
     * 消息状态
     */
    String opsMsgStatus();

    /**
     * 操作消息成功
     */
    void opsMessageSuccess(String message);

    /**
     * 操作消息失败
     */
    void opsMessageFailure(String message);
}
