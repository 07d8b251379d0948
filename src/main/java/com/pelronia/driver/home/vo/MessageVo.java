/*
 * A message-list request holding just the page number on top of the BaseVo fields.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 获取消息列表请求参数
 */
public class MessageVo extends BaseVo {

    private int pageNo;//页码

    public MessageVo(int pageNo) {
        this.pageNo = pageNo;
    }
}
