/*
 * Presenter that sends feedback by reading mobile and content from SubmitAdviceView, submitting
 * them through SubmitAdviceModelImpl, and reporting the resulting message back.
 */
package com.pelronia.driver.my.presenter;

import com.pelronia.driver.my.model.SubmitAdviceModel;
import com.pelronia.driver.my.model.SubmitAdviceModelImpl;
import com.pelronia.driver.my.view.SubmitAdviceView;
import com.pelronia.driver.my.vo.AdviceVo;

public class SubmitAdvicePresenterImpl implements SubmitAdvicePresenter {
	private SubmitAdviceView submitAdviceView;
	private SubmitAdviceModel submitAdviceModel;

	public SubmitAdvicePresenterImpl(SubmitAdviceView submitAdviceView) {
		this.submitAdviceView = submitAdviceView;
		this.submitAdviceModel = new SubmitAdviceModelImpl();
	}

	@Override
	public void submitAdvice(){
		submitAdviceView.showProgress();
		// Both values are read from the view when submitAdvice runs and are passed on exactly as
		// the view returns them.
		AdviceVo adviceVo=new AdviceVo(submitAdviceView.mobile(),submitAdviceView.content());
		submitAdviceModel.submitAdvice(adviceVo,new SubmitAdviceModelImpl.SubmitAdviceListener() {
			@Override
			public void submitAdviceSuccess(String message) {
				submitAdviceView.hideProgress();
				submitAdviceView.submitAdviceSuccess(message);
			}

			@Override
			public void submitAdviceFailure(String message) {
				submitAdviceView.hideProgress();
				submitAdviceView.submitAdviceFailure(message);
			}
		});

	}

}
