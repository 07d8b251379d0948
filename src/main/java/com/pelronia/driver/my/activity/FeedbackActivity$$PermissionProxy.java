/*
 * Routes permission results for FeedbackActivity. Request code 3 goes to requestSdcardSuccess when
 * granted and to requestSdcardFailed when denied, and every other code is ignored.
 */
package com.pelronia.driver.my.activity;

import com.zhy.m.permission.PermissionProxy;

public class FeedbackActivity$$PermissionProxy implements PermissionProxy<FeedbackActivity>
{

    @Override
    public void grant(FeedbackActivity source, int requestCode)
    {
        switch (requestCode)
        {
            case 3:
                source.requestSdcardSuccess();
                break;
            default:
        }
    }

    @Override
    public void denied(FeedbackActivity source, int requestCode)
    {
        switch (requestCode)
        {
            case 3:
                source.requestSdcardFailed();
                break;
            default:
        }
    }

    @Override
    public boolean needShowRationale(int requestCode)
    {
        // No rationale is asked for with any request code, and rationale below has an empty body.
        return false;
    }

    @Override
    public void rationale(FeedbackActivity source, final int requestCode)
    {

    }
}
