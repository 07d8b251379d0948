/*
 * Logs in with a LoginVo through ApiManager.login and stores the session before telling the
 * listener. On a 200 response, the login name from the request is written as userId in the
 * "CarSharing" preferences file. The returned token is written as userToken in a file named
 * "user_" plus that name, so each login name keeps its own token. Both writes happen on the main
 * thread before loginSuccess runs, so the listener can read them at once. Other codes and any
 * error go to loginFailure.
 */
package com.pelronia.driver.login.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.login.dto.LoginDto;
import com.pelronia.driver.login.vo.LoginVo;
import com.pelronia.driver.utils.SharedPreferencesUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class LoginModelImpl implements LoginModel{
    @Override
    public Disposable login(final LoginVo loginVo, final LoginListener listener) {
        return ApiManager.login(loginVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<LoginDto>>() {
                    @Override
                    public void accept(BaseDto<LoginDto> dto) throws Exception {
                        if (dto.getCode()==200) {
                            LoginDto loginDto = dto.getData();
                            // The stored key is the name the user sent, not a value taken from the
                            // response.
                            String username = loginVo.getLoginName();
                            String userToken = loginDto.getToken();
                            SharedPreferencesUtil.write("CarSharing", "userId", username);
                            // Example: login name abc stores userId=abc in CarSharing and the
                            // token under userToken in user_abc. A reader must take userId first
                            // to know which file holds the token.
                            SharedPreferencesUtil.write("user_"+username, "userToken", userToken);
                            // Called only after both writes, so the stored session is already in
                            // place when the listener runs.
                            listener.loginSuccess(loginDto);
                        } else {
                            listener.loginFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Timeouts get a distinct fixed message; every other error gets a
                        // login-specific generic message.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.loginFailure("请求超时,请稍候再试");
                        } else {
                            listener.loginFailure("登录失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    public interface LoginListener {
        void loginSuccess(LoginDto loginDto);

        void loginFailure(String message);
    }
}
