/*
 * Immutable once built: the constructor sets all eight fields and there are no setters, so a
 * changed value needs a new instance.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 添加银行卡请求参数
 */
public class AddBankCardVo extends BaseVo {

    private String realName;//持卡人姓名
    private String bankType;//卡类型
    private String bankNumber;//银行卡号
    private String idNumber;//证件号
    private String verificationCode;//短信验证码
    private String bankMobile;//银行预留手机号
    private String bankName;//银行名称
    private String bankPlace;//开户地

    /**
     * All eight arguments are Strings, so their order is easy to mix up; e.g. swapping bankNumber
     * and idNumber still compiles.
     */
    public AddBankCardVo(String realName, String bankType, String bankNumber, String idNumber,
                         String verificationCode, String bankMobile, String bankName, String bankPlace) {
        this.realName = realName;
        this.bankType = bankType;
        this.bankNumber = bankNumber;
        this.idNumber = idNumber;
        this.verificationCode = verificationCode;
        this.bankMobile = bankMobile;
        this.bankName = bankName;
        this.bankPlace = bankPlace;
    }
}
