/*
 * A read-only login result whose only field is the token string.
 */
package com.pelronia.driver.login.dto;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginDto implements Serializable {

    private String token;//用户令牌

    public String getToken() {
        return token;
    }
}
