/*
 * Presenter that saves the avatar, opening hours and opening status. It builds an UpdateUserInfoVo
 * from the view's current values and sends it through UpdateUserInfoModelImpl. On success, it
 * caches the returned UserDto before telling the view. Progress is shown before the request and
 * hidden in both callbacks.
 */
package com.pelronia.driver.my.presenter;

import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.my.model.UpdateUserInfoModel;
import com.pelronia.driver.my.model.UpdateUserInfoModelImpl;
import com.pelronia.driver.my.view.UpdateUserInfoView;
import com.pelronia.driver.my.vo.UpdateUserInfoVo;
import com.pelronia.driver.utils.SharedPreferencesUtil;

public class UpdateUserInfoPresenterImpl implements UpdateUserInfoPresenter {
	private UpdateUserInfoView updateUserInfoView;
	private UpdateUserInfoModel updateUserInfoModel;

	public UpdateUserInfoPresenterImpl(UpdateUserInfoView updateUserInfoView) {
		this.updateUserInfoView = updateUserInfoView;
		this.updateUserInfoModel = new UpdateUserInfoModelImpl();
	}

	@Override
	public void upDateUserInfo(){
		updateUserInfoView.showProgress();
		UpdateUserInfoVo updateUserInfoVo=new UpdateUserInfoVo(updateUserInfoView.avatar(),updateUserInfoView.openingHours(),updateUserInfoView.openingSatatus());
		updateUserInfoModel.updateUserInfo(updateUserInfoVo, new UpdateUserInfoModelImpl.UpdateUserInfoListener() {
			@Override
			public void updateUserInfoSuccess(UserDto userDto) {
				updateUserInfoView.hideProgress();
				// Written to the same "user_" plus mobile and "userInfo" entry that
				// GetUserInfoPresenterImpl uses, so both presenters keep one cached copy of the
				// user.
				SharedPreferencesUtil.write("user_" + userDto.getMobile(), "userInfo", userDto);
				updateUserInfoView.updateUserInfoSuccess(userDto);
			}

			@Override
			public void updateUserInfoFailure(String message) {
				updateUserInfoView.hideProgress();
				updateUserInfoView.updateUserInfoFailure(message);
			}
		});

	}

}
