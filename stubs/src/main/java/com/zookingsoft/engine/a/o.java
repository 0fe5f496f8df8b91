/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.engine.a;

/** The engine's bitmap manager: the stand-in keeps no bitmaps. */
public class o {

    public void a(int width, int height) {
    }
}
