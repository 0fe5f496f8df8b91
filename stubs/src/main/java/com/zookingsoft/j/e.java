/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.j;

import android.content.Context;

/** Engine setup that the stand-in does not need. */
public class e {

    private static final e sInstance = new e();

    public static e a() {
        return sInstance;
    }

    public void a(Context context) {
    }
}
