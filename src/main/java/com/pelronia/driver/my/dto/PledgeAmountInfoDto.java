/*
 * Serializable holder for a pledge amount as an int and an untyped list of gift coupons, exposed
 * through plain getters and setters with no checks.
 */
package com.pelronia.driver.my.dto;

import java.io.Serializable;
import java.util.List;

public class PledgeAmountInfoDto implements Serializable {
    private int pledgeAmount;
    private List giftCoupons;

    public int getPledgeAmount() {
        return pledgeAmount;
    }

    public void setPledgeAmount(int pledgeAmount) {
        this.pledgeAmount = pledgeAmount;
    }

    public List getGiftCoupons() {
        return giftCoupons;
    }

    public void setGiftCoupons(List giftCoupons) {
        this.giftCoupons = giftCoupons;
    }
}
