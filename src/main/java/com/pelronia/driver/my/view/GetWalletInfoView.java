/*
 * Callback pair that ends a wallet lookup: a WalletDto on success, otherwise an error message.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.my.dto.WalletDto;

public interface GetWalletInfoView extends BaseView {

    void getWalletInfoSuccess(WalletDto walletDto);

    void getWalletInfoFailure(String errMsg);
}
