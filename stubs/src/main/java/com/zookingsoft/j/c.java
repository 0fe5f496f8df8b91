/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.j;

import android.content.Context;

import com.zookingsoft.engine.c.z;

/** Engine setup that the stand-in does not need. */
public class c {

    private static final c sInstance = new c();

    public static c a() {
        return sInstance;
    }

    public void a(Context context) {
    }

    public void a(z location) {
    }
}
