/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.d.b;

import android.util.Log;

/** The engine's log. */
public class r {

    private static final r sInstance = new r();

    public static r a() {
        return sInstance;
    }

    public void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
