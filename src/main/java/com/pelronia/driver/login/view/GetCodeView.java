/*
 * Screen contract for an SMS code request: it supplies mobile, expiration and biz type, then
 * receives a CodeDto or a failure message.
 */
package com.pelronia.driver.login.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.login.dto.CodeDto;

public interface GetCodeView extends BaseView {

    String getCodemobile();

    int getCodeexpiration();

    String geCodebizType();

    @Override
    void showProgress();

    @Override
    void hideProgress();

    void getCodeSuccess(CodeDto info);

    void getCodeFailure(String info);

}
