/*
 * Every callback is empty, so connecting to or losing the service changes no state; only the
 * binding itself has an effect.
 */
package com.velvotia.lockscreen.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the lock service bound while the lock activity lives; the binder itself is not used.
 */
public class LockServiceConnection implements ServiceConnection {

	public LockServiceConnection(AlarmLockscreenActivityImpl activity) {}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {}

	@Override
	public void onServiceDisconnected(ComponentName name) {}
}
