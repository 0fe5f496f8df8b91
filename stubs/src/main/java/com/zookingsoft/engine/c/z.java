/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.engine.c;

import android.content.Context;

/** The engine's location source: the stand-in has none. */
public class z {

    private static final z sInstance = new z();

    public static z a() {
        return sInstance;
    }

    public void a(Context context) {
    }
}
