/*
 * Collects seven login values from a LoginView, hashes the password with MD5Encrypt.getDigest, and
 * sends the resulting LoginVo through a LoginModelImpl created here. Progress is shown before the
 * request and hidden in both callbacks. The result is then passed to the view. The session values
 * are stored by the model before loginSuccess reaches this presenter.
 */
package com.pelronia.driver.login.presenter;

import com.pelronia.driver.login.dto.LoginDto;
import com.pelronia.driver.login.model.LoginModel;
import com.pelronia.driver.login.model.LoginModelImpl;
import com.pelronia.driver.login.view.LoginView;
import com.pelronia.driver.login.vo.LoginVo;
import com.pelronia.driver.utils.MD5Encrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class LoginPresenterImpl implements LoginPresenter{

    private LoginView loginView;
    private LoginModel loginModel;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        this.loginModel = new LoginModelImpl();
    }

    @Override
    public void login() {
        loginView.showProgress();
        LoginVo loginVo = null;
        try {
            // Only the password goes through the digest; name, SMS code, device description,
            // registration id, channel and API version are sent as read. Their order must match
            // LoginVo's constructor.
            loginVo = new LoginVo(loginView.loginName(), MD5Encrypt.getDigest(loginView.loginPasswd()),loginView.loginSmscode(),loginView.deviceDesc(),loginView.registrationId(),loginView.loginChannel(),loginView.apiVersion());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        loginModel.login(loginVo, new LoginModelImpl.LoginListener() {
            @Override
            public void loginSuccess(LoginDto loginDto) {
                // Hiding progress first means the view's loginSuccess can move to another screen
                // without leaving the indicator showing.
                loginView.hideProgress();
                loginView.loginSuccess(loginDto);
            }

            @Override
            public void loginFailure(String message) {
                loginView.hideProgress();
                loginView.loginFailure(message);
            }
        });
    }
}
