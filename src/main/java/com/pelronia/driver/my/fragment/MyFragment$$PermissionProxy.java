/*
 * Connects permission results to MyFragment for request code 3: a grant calls
 * requestSdcardSuccess, a denial calls requestSdcardFailed, and any other code is ignored.
 * needShowRationale always returns false and rationale does nothing, so no explanation step is
 * offered. The code must stay equal to the one MyFragment passes to
 * MPermissions.requestPermissions and uses in its annotations.
 */
package com.pelronia.driver.my.fragment;

import com.zhy.m.permission.PermissionProxy;

public class MyFragment$$PermissionProxy implements PermissionProxy<MyFragment> {

    @Override
    public void denied(MyFragment target, int requestCode) {
        switch(requestCode) {
            case 3:
                target.requestSdcardFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void grant(MyFragment target, int requestCode) {
        switch(requestCode) {
            case 3:
                target.requestSdcardSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch(requestCode) {
            case 3:
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void rationale(MyFragment target, int requestCode) {
        switch(requestCode) {
            case 3:
                break;
            default:
                break;
        }
    }

}
