/*
 * Presenter that fetches statistics through StatisticsModelImpl with an empty BaseVo and hands the
 * StatisticsDto or the failure message to StatisticsView.
 */
package com.pelronia.driver.my.presenter;

import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.dto.StatisticsDto;
import com.pelronia.driver.my.model.StatisticsModel;
import com.pelronia.driver.my.model.StatisticsModelImpl;
import com.pelronia.driver.my.view.StatisticsView;

public class StatisticsPresenterImpl implements StatisticsPresenter {
	private StatisticsView statisticsView;
	private StatisticsModel statisticsModel;

	public StatisticsPresenterImpl(StatisticsView statisticsView) {
		this.statisticsView = statisticsView;
		this.statisticsModel = new StatisticsModelImpl();
	}

	@Override
	public void getStatistics(){
		// getStatistics does not call showProgress itself. Both callbacks still call hideProgress
		// first, so an indicator the view showed before the call is cleared on either outcome.
		statisticsModel.statistics(new BaseVo(), new StatisticsModelImpl.StatisticsListener() {
			@Override
			public void getStatisticsSuccess(StatisticsDto statisticsDto) {
                statisticsView.hideProgress();
				statisticsView.getStatisticsSuccess(statisticsDto);
			}

			@Override
			public void getStatisticsFailure(String message) {
                statisticsView.hideProgress();
				statisticsView.getStatisticsFailure(message);
			}
		});

	}

}
