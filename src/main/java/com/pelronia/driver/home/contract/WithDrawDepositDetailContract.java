/*
 * Declares the withdrawal-record flow: the Model returns a Disposable and reports a
 * QueryWithdrawRecordDto to the listener, whose withdrawRecord list has the element type the
 * View's success callback takes. The Presenter offers both a query and a refresh, and the View has
 * a third callback for the case where there are no more records.
 */
package com.pelronia.driver.home.contract;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.home.dto.QueryWithdrawRecordDto;
import com.pelronia.driver.home.dto.QueryWithdrawRecordEntity;
import com.pelronia.driver.home.vo.QueryWithdrawRecordVo;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface WithDrawDepositDetailContract {
    interface GetWithDrawDepositDetailListener {
        void getWithDrawDepositDetailSuccess(QueryWithdrawRecordDto result);
        void getWithDrawDepositDetailFail(String errorMsg);
    }
    interface Presenter {
        void queryWithdrawRecord();
        void withdrawRecordRefresh();

    }
    interface Model {
        Disposable queryWithdrawRecord(QueryWithdrawRecordVo queryWithdrawRecordVo, GetWithDrawDepositDetailListener getWithDrawDepositDetailListener);
    }
    interface View extends BaseView {
        void queryWithdrawRecordSuccess(List<QueryWithdrawRecordEntity> result);
        void queryWithdrawRecordFailure(String errorMsg);
        void queryWithdrawRecordNoMore(String errorMsg);
    }
}
