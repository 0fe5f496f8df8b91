/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.serviceconversion;

import android.content.Context;

/** The engine's service hub: the stand-in keeps nothing. */
public class l {

    private static final l sInstance = new l();

    public static void a(E service) {
    }

    public static l d() {
        return sInstance;
    }

    public void a(Context context) {
    }

    public void h() {
    }
}
