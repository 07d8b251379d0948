/*
 * Builds a CodeVo from the GetCodeView's mobile, expiration and biz type and sends it through a
 * GetCodeModelImpl created here. Progress is shown first and hidden in both callbacks before the
 * result goes back to the view. No hashing happens here, so there are no checked exceptions to
 * catch.
 */
package com.pelronia.driver.login.presenter;

import com.pelronia.driver.login.dto.CodeDto;
import com.pelronia.driver.login.model.GetCodeModel;
import com.pelronia.driver.login.model.GetCodeModelImpl;
import com.pelronia.driver.login.view.GetCodeView;
import com.pelronia.driver.login.vo.CodeVo;

public class GetCodePresenterImpl implements GetCodePresenter{

    private GetCodeView getCodeView;
    private GetCodeModel getCodeModel;

    public GetCodePresenterImpl(GetCodeView getCodeView) {
        this.getCodeView = getCodeView;
        this.getCodeModel = new GetCodeModelImpl();
    }

    @Override
    public void getCode() {
        getCodeView.showProgress();
        // The arguments are passed in the order mobile, expiration, biz type, which must match
        // CodeVo's constructor.
        CodeVo codeVo = new CodeVo(getCodeView.getCodemobile(), getCodeView.getCodeexpiration(), getCodeView.geCodebizType());
        getCodeModel.getVerificationCode(codeVo, new GetCodeModelImpl.GetCodeListener() {
            @Override
            public void getCodeSuccess(CodeDto codeDto) {
                getCodeView.hideProgress();
                // The CodeDto is forwarded as is, so the view receives the expiration value from
                // the response.
                getCodeView.getCodeSuccess(codeDto);
            }

            @Override
            public void getCodeFailure(String message) {
                getCodeView.hideProgress();
                getCodeView.getCodeFailure(message);
            }
        });
    }
}
