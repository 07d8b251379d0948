/*
 * Loads the user's messages one page at a time and gives the view the full list of messages loaded
 * so far. pageNo is the next page to request: getUserMessageRefresh resets it to 1, getUserMessage
 * sends whatever it holds, and each non-empty response advances it.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.home.dto.MessageRecordsDto;
import com.pelronia.driver.home.model.GetUserMessageModel;
import com.pelronia.driver.home.model.GetUserMessageModelImpl;
import com.pelronia.driver.home.view.GetUserMessageView;
import com.pelronia.driver.home.vo.MessageVo;
import com.pelronia.driver.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class GetUserMessagePresenterImpl implements GetUserMessagePresenter, GetUserMessageModelImpl.GetUserMessageListener {

    private GetUserMessageView getUserMessageView;
    private GetUserMessageModel getUserMessageModel;
    private int pageNo;
    private List<MessageRecordsDto.MessageDto> list = new ArrayList<>();

    public GetUserMessagePresenterImpl(GetUserMessageView getUserMessageView) {
        pageNo = 1;
        this.getUserMessageView = getUserMessageView;
        getUserMessageModel = new GetUserMessageModelImpl();
    }

    @Override
    public void getUserMessage() {
        // Because there is no reset here, this call serves both the first load and loading more:
        // pageNo starts at 1 and only responses move it.
        getUserMessageView.showProgress();
        MessageVo vo = new MessageVo(pageNo);
        getUserMessageModel.getUserMessage(vo, this);
    }

    @Override
    public void getUserMessageRefresh() {
        getUserMessageView.showProgress();
        pageNo = 1;
        MessageVo messageVo = new MessageVo(pageNo);
        getUserMessageModel.getUserMessage(messageVo, this);
    }

    @Override
    public void getUserMessageSuccess(MessageRecordsDto result) {
        getUserMessageView.hideProgress();
        if (EmptyUtils.isNotEmpty(result)) {
            if (EmptyUtils.isNotEmpty(result.getMessageRecords())) {
                // Example: a refresh brings 20 messages, so the list holds 20 and pageNo becomes
                // 2, and the next getUserMessage asks for page 2 and appends. Both empty cases
                // reach the failure callback and differ only in their message. A null result just
                // hides progress.
                if (pageNo == 1) {
                    list.clear();
                }
                pageNo++;
                list.addAll(result.getMessageRecords());
                getUserMessageView.getUserMessageSuccess(list);
            } else {
                if (pageNo == 1) {
                    getUserMessageView.getUserMessageFailure("未获取到相关信息，请稍后再试");
                } else {
                    getUserMessageView.getUserMessageFailure("没有更多加载了");
                }
            }
        }
    }

    @Override
    public void getUserMessageFailure(String result) {
        getUserMessageView.hideProgress();
        getUserMessageView.getUserMessageFailure(result);
    }
}
