// Stand-in for the MPermissions library (com.zhy.m.permission, not served here): asks for runtime
// permissions and reports the outcome through the target's <Target>$$PermissionProxy class.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class MPermissions {

    private MPermissions() {
    }

    /**
     * Grants at once when every permission is held; otherwise asks the user for the missing ones,
     * and the activity's onRequestPermissionsResult must hand the answer to
     * {@link #onRequestPermissionsResult(Activity, int, String[], int[])}.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        PermissionProxy<Object> proxy = findProxy(activity);
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            proxy.grant(activity, requestCode);
        } else if (proxy.needShowRationale(requestCode) && shouldShowRationale(activity, missing)) {
            proxy.rationale(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    /**
     * As {@link #requestPermissions(Activity, int, String...)}, for a fragment; its
     * onRequestPermissionsResult hands the answer to
     * {@link #onRequestPermissionsResult(Fragment, int, String[], int[])}.
     */
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        PermissionProxy<Object> proxy = findProxy(fragment);
        String[] missing = missing(fragment.getActivity(), permissions);
        if (missing.length == 0) {
            proxy.grant(fragment, requestCode);
        } else if (proxy.needShowRationale(requestCode) && shouldShowRationale(fragment, missing)) {
            proxy.rationale(fragment, requestCode);
        } else {
            fragment.requestPermissions(missing, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(fragment, requestCode, grantResults);
    }

    private static void dispatch(Object target, int requestCode, int[] grantResults) {
        PermissionProxy<Object> proxy = findProxy(target);
        if (allGranted(grantResults)) {
            proxy.grant(target, requestCode);
        } else {
            proxy.denied(target, requestCode);
        }
    }

    // An empty result means the request was interrupted: nothing was granted.
    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale(Fragment fragment, String[] permissions) {
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object target) {
        String name = target.getClass().getName() + "$$PermissionProxy";
        try {
            return (PermissionProxy<Object>) Class.forName(name).getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no permission proxy " + name, e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create permission proxy " + name, e);
        }
    }
}
