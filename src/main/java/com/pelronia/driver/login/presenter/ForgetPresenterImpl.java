/*
 * Reads the mobile, password and SMS code from a ForgetView, hashes the password with
 * MD5Encrypt.getDigest, and sends the values through a ForgetModelImpl that the presenter creates
 * itself. Progress is shown before the request and hidden in both callbacks. The message is then
 * handed to the view. The view's getters are read each time forget runs, so every call sends the
 * inputs as they are at that moment.
 */
package com.pelronia.driver.login.presenter;

import com.pelronia.driver.login.model.ForgetModel;
import com.pelronia.driver.login.model.ForgetModelImpl;
import com.pelronia.driver.login.view.ForgetView;
import com.pelronia.driver.login.vo.ForgetVo;
import com.pelronia.driver.utils.MD5Encrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class ForgetPresenterImpl implements ForgetPresenter{

    private ForgetView forgetView;
    private ForgetModel forgetModel;

    public ForgetPresenterImpl(ForgetView forgetView) {
        this.forgetView = forgetView;
        this.forgetModel = new ForgetModelImpl();
    }

    @Override
    public void forget() {
        forgetView.showProgress();
        ForgetVo forgetVo = null;
        try {
            // Only the password is hashed; the mobile and SMS code are sent as the view returns
            // them.
            forgetVo = new ForgetVo(forgetView.mobile(), MD5Encrypt.getDigest(forgetView.passwd()),forgetView.smscode());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        forgetModel.forget(forgetVo, new ForgetModelImpl.ForgetListener() {
            @Override
            public void getForgetSuccess(String message) {
                // Progress is hidden before the result is forwarded, so the view's result handler
                // starts with no progress indicator showing.
                forgetView.hideProgress();
                forgetView.getForgetSuccess(message);
            }

            @Override
            public void getForgetFailure(String message) {
                forgetView.hideProgress();
                forgetView.getForgetFailure(message);
            }
        });
    }
}
