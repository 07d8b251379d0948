/*
 * A read-only holder of a list of nested MessageDto entries. Both types are Serializable, so a
 * single message can be passed whole between screens.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 消息记录
 */
public class MessageRecordsDto implements Serializable {

    private List<MessageDto> messageRecords;

    public List<MessageDto> getMessageRecords() {
        return messageRecords;
    }

    /**
     * 单条消息，作为 Serializable 放入 Intent
     */
    public static class MessageDto implements Serializable {

        private String id;//消息id
        private String title;//标题
        private String content;//内容（HTML）
        private String createDate;//创建时间
        /**
         * The status is a plain String, so comparisons must use the exact text NEW or READ.
         */
        private String msgStatus;//消息状态 NEW / READ

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getMsgStatus() {
            return msgStatus;
        }
    }
}
