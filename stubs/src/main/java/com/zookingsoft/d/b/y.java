/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.d.b;

import android.content.Context;

import com.zookingsoft.lockscreen.a.e;

public class y {

    /** A new engine manager whose views are made with the given context. */
    public static e c(Context context) {
        return new e(context);
    }
}
