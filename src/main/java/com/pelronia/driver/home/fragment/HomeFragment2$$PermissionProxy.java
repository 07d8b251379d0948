/*
 * Routes permission results for HomeFragment2 from MPermissions: a grant for request code 1 calls
 * initLocationPosition, and any other code is ignored. Denials and rationale requests do nothing,
 * and no rationale is ever shown.
 */
package com.pelronia.driver.home.fragment;

import com.zhy.m.permission.PermissionProxy;

public class HomeFragment2$$PermissionProxy implements PermissionProxy<HomeFragment2> {

    @Override
    public void grant(HomeFragment2 object, int requestCode) {
        switch (requestCode) {
            case 1:
                object.initLocationPosition();
                break;
             default:
                break;
        }
    }

    @Override
    public void denied(HomeFragment2 object, int requestCode) {

    }

    @Override
    public void rationale(HomeFragment2 object, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
