/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.engine.interfaces;

import android.content.Intent;

/** What the engine asks of the lock that hosts it. */
public interface e {

    void unLock();

    void startActivity(Intent intent);

    void unLockWithStartActivity(Intent intent);
}
