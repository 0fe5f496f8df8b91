/*
 * Passes the name and mode unchanged to Context.getSharedPreferences, so the result is the app's
 * ordinary preference file of that name.
 */
package com.velvotia.framework.sharedpreferencesgetter;

import android.content.Context;
import android.content.SharedPreferences;

public class DefSharedPreferencesGetter implements ISharedPreferencesGetter {

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
