/*
 * A read-only response envelope; GetOrderListPresenterImpl reads getData only when getCode is 200
 * and shows getMsg otherwise.
 */
package com.pelronia.driver.base;

/**
 * 接口返回数据基类：{"code":int,"msg":String,"data":...}，code为200表示成功
 */
public class BaseDto<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
