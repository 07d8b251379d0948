/*
 * Serializable wallet summary: pledge amount, balance and gift balance as doubles, a pledge status
 * enum, a coupon count with an untyped coupon list, and a bank card count. Setters store values
 * unchecked, so couponCount and the size of couponList are independent and may disagree.
 */
package com.pelronia.driver.my.dto;

import java.io.Serializable;
import java.util.List;

public class WalletDto implements Serializable {
    private double pledgeAmount;
    private PledgeAmountStatus pledgeAmountStatus;
    private double balance;
    private double giftBalance;
    private int couponCount;
    private List couponList;

    public int getBankcardCount() {
        return bankcardCount;
    }

    public void setBankcardCount(int bankcardCount) {
        this.bankcardCount = bankcardCount;
    }

    /**
     * Explicitly starts at 0, the same as the int default, so a wallet built without setting it
     * reports no bank cards.
     */
    private int bankcardCount = 0;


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
     * Three pledge states. A null pledgeAmountStatus means none was set, which is distinct from
     * PLEDGEAMOUNT_NONE.
     */
    public enum PledgeAmountStatus{
        PLEDGEAMOUNT_NONE,PLEDGEAMOUNT_NORMAL,PLEDGEAMOUNT_REFUND
    }
}
