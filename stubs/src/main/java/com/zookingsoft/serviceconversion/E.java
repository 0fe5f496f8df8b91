/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.serviceconversion;

/** An engine service that the stand-in does not provide. */
public class E {

    private static final E sInstance = new E();

    public static E i() {
        return sInstance;
    }
}
