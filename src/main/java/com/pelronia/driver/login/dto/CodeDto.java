/*
 * Serializable holder for one Integer expiration, set in the constructor and read or replaced
 * through its getter and setter.
 */
package com.pelronia.driver.login.dto;

import java.io.Serializable;

public class CodeDto implements Serializable {
    private Integer expiration;

    public CodeDto(Integer expiration) {
        this.expiration = expiration;
    }

    public Integer getExpiration() {
        return expiration;
    }

    public void setExpiration(Integer expiration) {
        this.expiration = expiration;
    }
}
