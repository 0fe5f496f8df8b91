/*
 * A single shared instance whose e method forwards the tag and message to Android's Log.e at error
 * level.
 */
package com.velvotia.framework.util;

import android.util.Log;

public class LogEx {

    private static final LogEx sInstance = new LogEx();

    public static LogEx getInstance() {
        return sInstance;
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
