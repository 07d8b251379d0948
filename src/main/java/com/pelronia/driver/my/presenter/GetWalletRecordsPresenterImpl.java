/*
 * Paged loader for wallet records that acts as its own model listener. pageNo holds the next page
 * to fetch, and list gathers every page received since the last page-1 load; the view is handed
 * this same list each time. pageNo advances only when a page brings records, so a failed or empty
 * request asks for the same page again next time.
 */
package com.pelronia.driver.my.presenter;

import com.pelronia.driver.my.dto.WalletRecordBean;
import com.pelronia.driver.my.dto.WalletRecordDto;
import com.pelronia.driver.my.model.GetWalletRecordsModel;
import com.pelronia.driver.my.model.GetWalletRecordsModelImlpl;
import com.pelronia.driver.my.view.GetWalletRecordsView;
import com.pelronia.driver.my.vo.WalletRecordsVo;
import com.pelronia.driver.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class GetWalletRecordsPresenterImpl implements GetWalletRecordsPresenter, GetWalletRecordsModelImlpl.GetWalletRecordsListener {

    private int pageNo = 1;
    private List<WalletRecordDto> list = new ArrayList<>();
    private GetWalletRecordsView getWalletRecordsView;
    private GetWalletRecordsModel getWalletRecordsModel;

    public GetWalletRecordsPresenterImpl(GetWalletRecordsView getWalletRecordsView) {
        this.getWalletRecordsView = getWalletRecordsView;
        this.getWalletRecordsModel = new GetWalletRecordsModelImlpl();
    }

    @Override
    public void walletRecords() {
        getWalletRecordsView.showProgress();
        WalletRecordsVo walletRecordsVo = new WalletRecordsVo(pageNo);
        getWalletRecordsModel.getWalletRecords(walletRecordsVo, this);
    }

    @Override
    public void walletRecordsRefresh() {
        // Resetting pageNo does not clear list. The old records stay until page 1 returns records,
        // so an empty or failed refresh leaves them in place.
        pageNo = 1;
        getWalletRecordsView.showProgress();
        WalletRecordsVo walletRecordsVo = new WalletRecordsVo(pageNo);
        getWalletRecordsModel.getWalletRecords(walletRecordsVo, this);

    }

    @Override
    public void getWalletRecordsSuccess(WalletRecordBean bean) {
        getWalletRecordsView.hideProgress();
        if (!EmptyUtils.isNotEmpty(bean)) {
            getWalletRecordsView.getWalletRecordsFailure("未获取到相关数据，请稍后再试");
            return;
        }
        // Empty records on page 1 mean there is no data, which is reported as a failure; on a
        // later page they mean the end. For example, after pages 1 and 2, pageNo is 3, and an
        // empty page 3 gives the no-more message while pageNo stays at 3.
        if (!EmptyUtils.isNotEmpty(bean.getWalletRecords())) {
            if (pageNo == 1) {
                getWalletRecordsView.getWalletRecordsFailure("未获取到相关数据，请稍后再试");
            } else {
                getWalletRecordsView.getWalletRecordsNoMore("没有更多加载了");
            }
            return;
        }
        // Clearing only when page 1 succeeds with records lets a refresh replace the list, while
        // later pages append to it.
        if (pageNo == 1) {
            list.clear();
        }
        pageNo++;
        list.addAll(bean.getWalletRecords());
        getWalletRecordsView.getWalletRecordsSuccess(list);
    }

    @Override
    public void getWalletRecordsFailure(String message) {
        getWalletRecordsView.hideProgress();
        getWalletRecordsView.getWalletRecordsFailure(message);
    }
}
