/*
 * Serializable wallet summary with the same fields as WalletDto except the bank card count: pledge
 * amount, balance and gift balance as doubles, a pledge status, a coupon count and an untyped
 * coupon list, all set without checks.
 */
package com.pelronia.driver.my.dto;

import java.io.Serializable;
import java.util.List;

public class WalletInfoDto implements Serializable {
    private double pledgeAmount;
    private PledgeAmountStatus pledgeAmountStatus;
    private double balance;
    private double giftBalance;
    private int couponCount;
    private List couponList;


    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getGiftBalance() {
        return giftBalance;
    }

    public void setGiftBalance(double giftBalance) {
        this.giftBalance = giftBalance;
    }

    public double getPledgeAmount() {
        return pledgeAmount;
    }

    public void setPledgeAmount(double pledgeAmount) {
        this.pledgeAmount = pledgeAmount;
    }

    public PledgeAmountStatus getPledgeAmountStatus() {
        return pledgeAmountStatus;
    }

    public void setPledgeAmountStatus(PledgeAmountStatus pledgeAmountStatus) {
        this.pledgeAmountStatus = pledgeAmountStatus;
    }

    public List getCouponList() {
        return couponList;
    }

    public void setCouponList(List couponList) {
        this.couponList = couponList;
    }

    /**
     * This is a separate type from WalletDto.PledgeAmountStatus despite having the same constants,
     * so a value of one cannot be assigned to the other without mapping by name.
     */
    public enum PledgeAmountStatus{
        PLEDGEAMOUNT_NONE,PLEDGEAMOUNT_NORMAL,PLEDGEAMOUNT_REFUND
    }
}
