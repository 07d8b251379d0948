package com.pelronia.driver.base;

/**
 * Mvp中 View基类
 */
public interface BaseView {
    //显示进度条
    void showProgress();

    //隐藏进度条
    void hideProgress();

}
