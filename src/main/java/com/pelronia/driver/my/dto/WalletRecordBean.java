/*
 * Serializable wrapper for a list of WalletRecordDto entries, the kind of list WalletDetailAdapter
 * renders row by row.
 */
package com.pelronia.driver.my.dto;

import java.io.Serializable;
import java.util.List;

public class WalletRecordBean implements Serializable{

    private List<WalletRecordDto> walletRecords;

    public List<WalletRecordDto> getWalletRecords() {
        return walletRecords;
    }

    public void setWalletRecords(List<WalletRecordDto> walletRecords) {
        this.walletRecords = walletRecords;
    }
}
