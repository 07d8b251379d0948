/*
 * Presenter that loads the current user through GetUserInfoModelImpl with an empty BaseVo and
 * passes the outcome to GetUserInfoView, caching a success first. It shows no progress indicator.
 */
package com.pelronia.driver.my.presenter;

import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.my.model.GetUserInfoModel;
import com.pelronia.driver.my.model.GetUserInfoModelImpl;
import com.pelronia.driver.my.view.GetUserInfoView;
import com.pelronia.driver.utils.SharedPreferencesUtil;

public class GetUserInfoPresenterImpl implements GetUserInfoPresenter {
	private GetUserInfoView getUserInfoView;
	private GetUserInfoModel getUserInfoModel;

	public GetUserInfoPresenterImpl(GetUserInfoView getUserInfoView) {
		this.getUserInfoView = getUserInfoView;
		this.getUserInfoModel = new GetUserInfoModelImpl();
	}

	@Override
	public void getUserInfo(){
		getUserInfoModel.getUserInfo(new BaseVo(), new GetUserInfoModelImpl.GetUserInfoListener() {
			@Override
			public void getUserInfoSuccess(UserDto userDto) {
				// The cache write happens before the view is told. It uses "user_" plus the mobile
				// together with "userInfo"; for example, mobile 123 gives "user_123".
				SharedPreferencesUtil.write("user_"+userDto.getMobile(), "userInfo", userDto);
				getUserInfoView.getUserInfoSuccess(userDto);
			}

			@Override
			public void getUserInfoFailure(String msg) {
				getUserInfoView.getUserInfoFailure(msg);
			}
		});

	}

}
