/*
 * Contract for paged wallet records: load the next page, or refresh.
 */
package com.pelronia.driver.my.presenter;

public interface GetWalletRecordsPresenter {
	public void walletRecords();
	public void walletRecordsRefresh();
}
