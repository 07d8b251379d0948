/*
 * Serializable wrapper holding a single WalletDto under the walletInfo property, with no other
 * state.
 */
package com.pelronia.driver.my.dto;

import java.io.Serializable;

public class WalletBean implements Serializable{
    private WalletDto walletInfo;

    public WalletDto getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(WalletDto walletInfo) {
        this.walletInfo = walletInfo;
    }
}
