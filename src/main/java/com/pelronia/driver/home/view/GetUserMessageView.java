/*
 * View contract for loading user messages: it receives a list of message entries or a failure
 * message.
 */
package com.pelronia.driver.home.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.home.dto.MessageRecordsDto;

import java.util.List;

public interface GetUserMessageView extends BaseView {

    /**
     * 获取消息成功
     */
    void getUserMessageSuccess(List<MessageRecordsDto.MessageDto> messageList);

    /**
     * 获取消息失败
     */
    void getUserMessageFailure(String message);
}
