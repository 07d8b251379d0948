// Stand-in for the JPush SDK class cn.jpush.android.api.JPushInterface (a push service, not served
// here). No push service registers this device, so there is no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * The id the push service gave this device; null, as no push service has registered it.
     */
    public static String getRegistrationID(Context context) {
        return null;
    }
}
