/*
 * Delivers a StatisticsDto when statistics load, or an error message string when loading fails.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.my.dto.StatisticsDto;

public interface StatisticsView extends BaseView {

    void getStatisticsSuccess(StatisticsDto statisticsDto);

    void getStatisticsFailure(String errMsg);
}
