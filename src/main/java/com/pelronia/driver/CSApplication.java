/*
 * Keeps a static handle to the application, restores login and location state from
 * SharedPreferences on startup, and tracks open activities in a static list in the order they
 * registered. Screens add themselves in onCreate and remove themselves in onDestroy.
 * getTopActivity and the two clear methods read that list, and the clear methods also finish the
 * matching screens. The version getters read this package's PackageInfo and return null or 0 if it
 * can't be found.
 */
package com.pelronia.driver;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存应用实例、管理已打开的Activity
 */
public class CSApplication extends Application {

    private static CSApplication instance;

    /**
     * 当前打开的Activity，按打开顺序
     */
    private static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initLoginState();
        initLocation();
    }

    public static CSApplication getInstance() {
        return instance;
    }

    /**
     * 按本地保存的token设置登录状态（与BaseActivity.initUserInfo一致）
     */
    private void initLoginState() {
        String userID = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
        // The token sits in a preferences file named after the saved user id, so the id is read
        // first; an empty token means logged out.
        String token = SharedPreferencesUtil.read("user_" + userID, "userToken", String.class, "");
        Constant.isLogin = EmptyUtils.isNotEmpty(token);
    }

    /**
     * 恢复上次定位保存的城市编码和经纬度
     */
    private void initLocation() {
        // Each read falls back to the field's current value, so with nothing saved CITY_CODE stays
        // empty and GEO stays null.
        Constant.CITY_CODE = SharedPreferencesUtil.read("CarSharing", "cityCode", String.class, Constant.CITY_CODE);
        Constant.GEO = SharedPreferencesUtil.read("CarSharing", "geo", double[].class, Constant.GEO);
    }

    /**
     * 版本名称
     */
    public String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    /**
     * 版本号
     */
    public int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 添加Activity
     */
    public static void addActivity(Activity activity) {
        // Duplicate adds are ignored, so each activity is listed at most once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 移除Activity
     */
    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 当前最上层（最后打开且未关闭）的Activity，没有时为null
     */
    public static Activity getTopActivity() {
        // Walks from newest to oldest and skips finishing activities, so one that called finish
        // but hasn't been destroyed yet is passed over.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭除keep中的类以外的所有Activity
     */
    public static void clearAllActivitys(Class[] keep) {
        // Loops over a copy because entries are removed inside the loop; removing from the list
        // being iterated would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!isOneOf(activity, keep)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭属于targets中的类的Activity
     */
    public static void clearSpecifyActivities(Class[] targets) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (isOneOf(activity, targets)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Only an exact class match counts. A null array matches nothing, so clearAllActivitys(null)
     * closes every listed activity and clearSpecifyActivities(null) closes none.
     */
    private static boolean isOneOf(Activity activity, Class[] classes) {
        if (classes != null) {
            for (Class clazz : classes) {
                if (activity.getClass().equals(clazz)) {
                    return true;
                }
            }
        }
        return false;
    }
}
