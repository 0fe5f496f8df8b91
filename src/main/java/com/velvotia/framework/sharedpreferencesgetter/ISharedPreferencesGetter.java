/*
 * The single method takes the same arguments as Context.getSharedPreferences, so an implementation
 * can forward them as they are or pick its own storage.
 */
package com.velvotia.framework.sharedpreferencesgetter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the framework and the lockscreen keep their settings.
 */
public interface ISharedPreferencesGetter {

    SharedPreferences getSharedPreferences(Context context, String name, int mode);
}
