/*
 * A static holder of one LockscreenInterface: checkDexClassLoader creates it once per process, and
 * each forwarding method then calls it. Every forwarder needs that load to have run first, since
 * the field starts null and an earlier call throws NullPointerException. The service and activity
 * hosts share the one instance.
 */
package com.velvotia.framework.lockscreen.common;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvotia.framework.util.ThemeAndDexUtils;

import dalvik.system.DexClassLoader;

/**
 * Loads the lockscreen code once by class name and hands each service and activity call on to it.
 */
public class LockscreenSDK {

    /**
     * Set once and never replaced here; the test helper LoadedLock clears it by reflection under
     * this exact name.
     */
    private static LockscreenInterface mLockscreenInterface;

    /**
     * The class comes from the theme's dex when ThemeAndDexUtils gives a path, else from the app's
     * own class loader.
     */
    public static void checkDexClassLoader(Context context, String dexName, String className) {
        // Any later call returns here, so a different dexName or className passed afterwards has
        // no effect; for example, once the service has loaded with serviceDex, the activity's call
        // with activityDex changes nothing.
        if (mLockscreenInterface != null) {
            return;
        }
        // getLoadDexPath checks on every call whether the copied main.apk exists; null means the
        // class comes from the app's own loader.
        String dexPath = ThemeAndDexUtils.getLoadDexPath(context).getDexPath();
        ClassLoader loader = context.getClassLoader();
        if (dexPath != null) {
            // The app loader is the parent, so classes it already has, such as
            // LockscreenInterface, resolve to the same class and the cast below holds; optimized
            // output goes to the private folder named dexName, which getDir makes.
            loader = new DexClassLoader(dexPath, context.getDir(dexName, Context.MODE_PRIVATE)
                    .getAbsolutePath(), null, loader);
        }
        try {
            mLockscreenInterface = (LockscreenInterface) loader.loadClass(className)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing class, an absent no-argument constructor or a throwing constructor becomes
            // an unchecked error, so the host's onCreate fails and the field stays null.
            throw new IllegalStateException("cannot load " + className, e);
        }
    }

    public static void serviceOnCreate(String configDir, Service service) {
        mLockscreenInterface.serviceOnCreate(configDir, service);
    }

    public static int serviceOnStartCommand(Intent intent, int flags, int startId) {
        return mLockscreenInterface.serviceOnStartCommand(intent, flags, startId);
    }

    public static void serviceOnDestroy() {
        mLockscreenInterface.serviceOnDestroy();
    }

    public static void activityOnCreate(String configDir, Activity activity,
            Bundle savedInstanceState) {
        mLockscreenInterface.activityOnCreate(configDir, activity, savedInstanceState);
    }

    public static void activityOnStart() {
        mLockscreenInterface.activityOnStart();
    }

    public static void activityOnResume() {
        mLockscreenInterface.activityOnResume();
    }

    public static void activityOnPause() {
        mLockscreenInterface.activityOnPause();
    }

    public static void activityOnStop() {
        mLockscreenInterface.activityOnStop();
    }

    public static void activityOnNewIntent(Intent intent) {
        mLockscreenInterface.activityOnNewIntent(intent);
    }

    public static void activityOnDestroy() {
        mLockscreenInterface.activityOnDestroy();
    }
}
