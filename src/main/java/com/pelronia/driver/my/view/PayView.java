/*
 * Exposes one payment callback, for failure only, which carries error text.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;

public interface PayView extends BaseView {

    void payFailure(String errMsg);
}
