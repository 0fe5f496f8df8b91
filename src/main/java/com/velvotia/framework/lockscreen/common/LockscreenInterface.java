/*
 * The contract between the framework's host components and code loaded at run time: the service
 * methods mirror Service callbacks, the activity methods mirror Activity callbacks, and the
 * onCreate variants also get the host and a config string. Implementations need an accessible
 * no-argument constructor, since LockscreenSDK creates them by reflection.
 */
package com.velvotia.framework.lockscreen.common;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

/**
 * What the lockscreen code, loaded by class name, does for LockService and LockscreenActivity.
 */
public interface LockscreenInterface {

    void serviceOnCreate(String configDir, Service service);

    int serviceOnStartCommand(Intent intent, int flags, int startId);

    void serviceOnDestroy();

    void activityOnCreate(String configDir, Activity activity, Bundle savedInstanceState);

    void activityOnStart();

    void activityOnResume();

    void activityOnPause();

    void activityOnStop();

    void activityOnNewIntent(Intent intent);

    void activityOnDestroy();
}
