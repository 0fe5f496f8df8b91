/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.serviceconversion;

import android.content.Context;

/** Engine setup that the stand-in does not need. */
public class A {

    private static final A sInstance = new A();

    public static A a() {
        return sInstance;
    }

    public void a(Context context) {
    }

    public void a(String configDir) {
    }
}
