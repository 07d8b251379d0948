/*
 * Reads the mobile, password and SMS code from a RegisterView, hashes the password with
 * MD5Encrypt.getDigest, and sends a RegisterVo through a RegisterModelImpl that the presenter
 * creates itself. Progress is shown before the call and hidden in both callbacks, and the server
 * or error message is then forwarded to the view. The inputs are read on each register call.
 */
package com.pelronia.driver.login.presenter;

import com.pelronia.driver.login.model.RegisterModel;
import com.pelronia.driver.login.model.RegisterModelImpl;
import com.pelronia.driver.login.view.RegisterView;
import com.pelronia.driver.login.vo.RegisterVo;
import com.pelronia.driver.utils.MD5Encrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class RegisterPresenterImpl implements RegisterPresenter{

    private RegisterView registerView;
    private RegisterModel registerModel;

    public RegisterPresenterImpl(RegisterView registerView) {
        this.registerView = registerView;
        this.registerModel = new RegisterModelImpl();
    }

    @Override
    public void register() {
        registerView.showProgress();
        RegisterVo registerVo = null;
        try {
            // As in the password-reset flow, only the password is hashed; the mobile and SMS code
            // are passed to RegisterVo unchanged.
            registerVo = new RegisterVo(registerView.mobile(), MD5Encrypt.getDigest(registerView.passwd()), registerView.smscode());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        registerModel.register(registerVo, new RegisterModelImpl.RegisterListener() {
            @Override
            public void getRegisterSuccess(String message) {
                // Progress is hidden before the message is forwarded, on the main thread where the
                // model delivers its callbacks.
                registerView.hideProgress();
                registerView.getRegisterSuccess(message);
            }

            @Override
            public void getRegisterFailure(String message) {
                registerView.hideProgress();
                registerView.getRegisterFailure(message);
            }
        });
    }
}
