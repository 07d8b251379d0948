/*
 * Request object for a bank withdrawal, holding a record id and an integer amount;
 * WithdrawBankPresenterImpl builds it from the view's values.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

public class WithDrawBankVo extends BaseVo {

    private long id;
    /**
     * Kept as an int exactly as given; this class applies no unit conversion.
     */
    private int withdrawAmount;

    public WithDrawBankVo(long id, int withdrawAmount) {
        this.id = id;
        this.withdrawAmount = withdrawAmount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(int withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
