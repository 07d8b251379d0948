/*
 * Pages through withdrawal records. queryWithdrawRecord asks the model for the current page, and
 * withdrawRecordRefresh first resets that page to 1. The model reports back through this same
 * object, which acts as its listener. Each successful page is added to one list, and the whole
 * list goes to the view; pageNo moves forward only when a page brings records. An empty first page
 * is reported as a failure, and an empty later page as no more data.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.home.contract.WithDrawDepositDetailContract;
import com.pelronia.driver.home.dto.QueryWithdrawRecordDto;
import com.pelronia.driver.home.dto.QueryWithdrawRecordEntity;
import com.pelronia.driver.home.model.WithDrawDepositDetailModelImpl;
import com.pelronia.driver.home.vo.QueryWithdrawRecordVo;
import com.pelronia.driver.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class WithDrawDepositDetailPresenterImpl implements
        WithDrawDepositDetailContract.Presenter, WithDrawDepositDetailContract.GetWithDrawDepositDetailListener {

    private WithDrawDepositDetailContract.View view;
    private WithDrawDepositDetailContract.Model model;

    /**
     * Next page to request. It starts at 1, is set back to 1 by refresh, and is raised only in the
     * success handler.
     */
    private int pageNo = 1;
    /**
     * Records from all pages loaded so far; the same list object is passed to the view on every
     * success.
     */
    private List<QueryWithdrawRecordEntity> list = new ArrayList<>();

    public WithDrawDepositDetailPresenterImpl(WithDrawDepositDetailContract.View view) {
        this.view = view;
        model = new WithDrawDepositDetailModelImpl();
    }

    /**
     * 查询提现记录
     */
    @Override
    public void queryWithdrawRecord() {
        view.showProgress();
        QueryWithdrawRecordVo vo = new QueryWithdrawRecordVo(pageNo);
        model.queryWithdrawRecord(vo, this);
    }

    /**
     * 刷新
     */
    @Override
    public void withdrawRecordRefresh() {
        // With pageNo back at 1, the success handler clears the list before adding, so a refresh
        // replaces the shown records instead of appending to them.
        pageNo = 1;
        view.showProgress();
        QueryWithdrawRecordVo vo = new QueryWithdrawRecordVo(pageNo);
        model.queryWithdrawRecord(vo, this);
    }

    @Override
    public void getWithDrawDepositDetailSuccess(QueryWithdrawRecordDto dto) {
        view.hideProgress();
        if (EmptyUtils.isNotEmpty(dto)) {
            if (EmptyUtils.isNotEmpty(dto.getWithdrawRecord())) {
                // Example: the first load runs with pageNo 1, so the list is cleared, pageNo
                // becomes 2 and page 1 is stored; the next query asks for page 2 and appends.
                if (pageNo == 1) {
                    list.clear();
                }
                pageNo += 1;
                list.addAll(dto.getWithdrawRecord());
                view.queryWithdrawRecordSuccess(list);
            } else {
                // pageNo is still 1 when no page has brought records since the last reset, so
                // emptiness there counts as a failure rather than the end of the list.
                if (pageNo == 1) {
                    view.queryWithdrawRecordFailure("未获取到相关数据，请稍后再试");
                } else {
                    view.queryWithdrawRecordNoMore("没有更多加载了");
                }
            }
        } else {
            // A null or empty dto is reported with the same failure text as an empty first page.
            view.queryWithdrawRecordFailure("未获取到相关数据，请稍后再试");
        }
    }

    @Override
    public void getWithDrawDepositDetailFail(String message) {
        view.hideProgress();
        view.queryWithdrawRecordFailure(message);
    }
}
