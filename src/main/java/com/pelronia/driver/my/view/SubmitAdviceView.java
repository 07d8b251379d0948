/*
 * Besides the two outcome callbacks, the view supplies the content and mobile strings used for the
 * submission.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;

public interface SubmitAdviceView extends BaseView {

    void submitAdviceSuccess(String errMsg);

    void submitAdviceFailure(String errMsg);

    String content();

    String mobile();

}
