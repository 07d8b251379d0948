/*
 * Presenter that logs out through LogoutModelImpl with an empty BaseVo, showing progress during
 * the request. Both callbacks hide progress before passing the message on to LogoutView.
 */
package com.pelronia.driver.my.presenter;

import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.model.LogoutModel;
import com.pelronia.driver.my.model.LogoutModelImpl;
import com.pelronia.driver.my.view.LogoutView;

public class LogoutPresenterImpl implements LogoutPresenter {
	private LogoutView logoutView;
	private LogoutModel logoutModel;

	public LogoutPresenterImpl(LogoutView logoutView) {
		this.logoutView = logoutView;
		this.logoutModel = new LogoutModelImpl();
	}

	@Override
	public void logout(){
		logoutView.showProgress();
		logoutModel.logout(new BaseVo(), new LogoutModelImpl.LogoutListener() {
			@Override
			public void logoutSuccess(String msg) {
                logoutView.hideProgress();
				logoutView.logoutSuccess(msg);
			}

			@Override
			public void logoutFailure(String msg) {
                logoutView.hideProgress();
				logoutView.logoutFailure(msg);
			}
		});

	}

}
