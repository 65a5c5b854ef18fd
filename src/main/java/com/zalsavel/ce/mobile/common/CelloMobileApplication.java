/*
 * Keeps static references to the current Activity and Service so code without a Context can still
 * resolve string resources, and installs MultiDex when the application's base context is attached.
 * Components register themselves with setActivity or setService and later call clearActivity or
 * clearService, which clear only when handed the object currently held. getLocalizedString prefers
 * a live Activity, falls back to the Service, and returns an empty string when neither is
 * registered.
 */
package com.zalsavel.ce.mobile.common;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class CelloMobileApplication extends MultiDexApplication {
    private static CelloMobileApplication instance = new CelloMobileApplication();
    private static Activity currentActivity = null;
    private static Service currentService = null;

    public static String getLocalizedString(@StringRes int resId) {
        if (hasActivity()) {
            return getActivity().getString(resId);
        }
        if (hasService()) {
            return getService().getString(resId);
        }
        return "";
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public static void setService(Service service) {
        currentService = service;
    }

    public static boolean hasActivity() {
        // A destroyed activity counts as absent here, but getActivity does not check isDestroyed
        // and still returns it until it is cleared.
        return currentActivity != null && !currentActivity.isDestroyed();
    }

    public static Activity getActivity() {
        // Throws when nothing is registered, so callers should check hasActivity first, as
        // getLocalizedString does.
        if (currentActivity == null) throw new RuntimeException("No activity");
        return currentActivity;
    }

    public static boolean clearActivity(Activity activity) {
        if (currentActivity == null) return false;
        // Locks on the held activity and re-checks it inside the block. Clearing only on equality
        // means a call from an activity that has already been replaced leaves the newer one in
        // place.
        synchronized (currentActivity) {
            if (currentActivity != null) {
                if (currentActivity.equals(activity)) {
                    currentActivity = null;
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean clearService(Service service) {
        if (currentService != null && currentService.equals(service)) {
            currentService = null;
            return true;
        }
        return false;
    }

    public static Service getService() {
        // Returns null when no service is registered, unlike getActivity, which throws.
        return currentService;
    }

    public static boolean hasService() {
        return currentService != null;
    }

    public CelloMobileApplication() {
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed right after the base context is attached, so classes in
        // secondary dex files can load before other application code runs.
        MultiDex.install(this);
    }
}
