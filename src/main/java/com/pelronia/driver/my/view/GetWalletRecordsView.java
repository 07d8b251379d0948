/*
 * List callbacks: a batch of WalletRecordDto items on success, a separate message-carrying signal
 * that no further records exist, or a failure message.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.my.dto.WalletRecordDto;

import java.util.List;

public interface GetWalletRecordsView extends BaseView {

    void getWalletRecordsSuccess(List<WalletRecordDto> walletRecordDtos);
    void getWalletRecordsNoMore(String errMsg);
    void getWalletRecordsFailure(String errMsg);
}
