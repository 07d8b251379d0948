/*
 * A read-only card record shown in the bank account list; its id becomes a String extra when a
 * card is tapped there.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;

/**
 * 我的银行卡
 */
public class MyBankCardDto implements Serializable {

    private long id;//银行卡id
    private String bankName;//银行名称
    private String bankLogo;//银行logo
    private String bankNumber;//银行卡号
    /**
     * Kept as a string, so it must be parsed before use as a color.
     */
    private String bgcolor;//卡片背景色 #RRGGBB

    public long getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getBgcolor() {
        return bgcolor;
    }
}
