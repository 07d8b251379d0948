/*
 * Receives a PledgeAmountInfoDto when the lookup succeeds, or an error message when it fails.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.my.dto.PledgeAmountInfoDto;

public interface PledgeAmountInfoView extends BaseView {

    void pledgeAmountInfoSuccess(PledgeAmountInfoDto pledgeAmountInfoDto);

    void pledgeAmountInfoFailure(String errMsg);
}
