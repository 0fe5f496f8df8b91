/*
 * Owns no lock logic: onCreate loads the LockscreenInterface through LockscreenSDK, and every
 * lifecycle callback then forwards to it after the super call. Because the SDK keeps one loaded
 * instance per process, an instance LockService loaded first is reused here.
 */
package com.velvotia.framework.lockscreen.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvotia.framework.cfg.FrameworkCfg;

/**
 * The activity-hosted lock: it loads the lockscreen code as LockService does and hands each
 * lifecycle call on to it.
 */
public class LockscreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activityDex only names the folder for optimized dex output, and it counts only when this
        // is the first load in the process.
        LockscreenSDK.checkDexClassLoader(getApplicationContext(), "activityDex",
                "com.velvotia.lockscreen.common.LockscreenInterfaceImpl");
        // The channel string goes in as the configDir argument; this must follow the load above,
        // or the SDK's field is still null.
        LockscreenSDK.activityOnCreate(FrameworkCfg.getChannel(), this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LockscreenSDK.activityOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LockscreenSDK.activityOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LockscreenSDK.activityOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LockscreenSDK.activityOnStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LockscreenSDK.activityOnNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LockscreenSDK.activityOnDestroy();
    }
}
