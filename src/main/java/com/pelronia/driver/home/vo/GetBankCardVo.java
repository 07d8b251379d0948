package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 查询银行卡列表请求参数，只带公共参数
 */
public class GetBankCardVo extends BaseVo {
}
