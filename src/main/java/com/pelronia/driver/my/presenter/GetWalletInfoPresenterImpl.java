/*
 * Presenter that loads wallet data from GetWalletInfoModelImpl for GetWalletInfoView. Progress is
 * shown before the request, and both callbacks hide it before forwarding the WalletDto or the
 * failure message.
 */
package com.pelronia.driver.my.presenter;

import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.dto.WalletDto;
import com.pelronia.driver.my.model.GetWalletInfoModel;
import com.pelronia.driver.my.model.GetWalletInfoModelImpl;
import com.pelronia.driver.my.view.GetWalletInfoView;

public class GetWalletInfoPresenterImpl implements GetWalletInfoPresenter {
	private GetWalletInfoView walletInfoView;
	private GetWalletInfoModel getWalletInfoModel;

	public GetWalletInfoPresenterImpl(GetWalletInfoView walletInfoView) {
		this.walletInfoView = walletInfoView;
		this.getWalletInfoModel = new GetWalletInfoModelImpl();
	}

	@Override
	public void getWalletInfo(){
		// Shown before the request starts. Each listener path below must hide it, or the indicator
		// would stay up.
		walletInfoView.showProgress();
		getWalletInfoModel.getWalletInfo(new BaseVo(), new GetWalletInfoModelImpl.GetWalletInfoListener() {
			@Override
			public void getWalletInfoSuccess(WalletDto walletDto) {
				walletInfoView.hideProgress();
				walletInfoView.getWalletInfoSuccess(walletDto);
			}

			@Override
			public void getWalletInfoFailure(String message) {
				walletInfoView.hideProgress();
				walletInfoView.getWalletInfoFailure(message);
			}
		});

	}

}
