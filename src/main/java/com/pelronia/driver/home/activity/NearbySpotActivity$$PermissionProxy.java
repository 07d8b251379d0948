/*
 * Routes MPermissions results for NearbySpotActivity to its handler methods by request code. Only
 * code 3 is handled: a grant calls requestSdcardSuccess and a denial calls requestSdcardFailed,
 * while any other code is ignored. No rationale step is used, so needShowRationale returns false
 * for every code and rationale does nothing.
 */
package com.pelronia.driver.home.activity;

import com.zhy.m.permission.PermissionProxy;

public class NearbySpotActivity$$PermissionProxy implements PermissionProxy<NearbySpotActivity> {
    @Override
    public void grant( NearbySpotActivity source, int requestCode) {
        switch (requestCode) {
            // Code 3 must match the code that NearbySpotActivity passes to
            // MPermissions.requestPermissions.
            case 3:
                source.requestSdcardSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied( NearbySpotActivity source, int requestCode) {
        switch (requestCode) {
            case 3:
                source.requestSdcardFailed();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            default:
                return false;
        }

    }

    @Override
    public void rationale( NearbySpotActivity source, int requestCode) {
        switch (requestCode) {
            default:
                break;
        }

    }
}
