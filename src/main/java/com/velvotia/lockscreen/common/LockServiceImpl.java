/*
 * Base of the service-hosted lock. serviceOnCreate registers a screen receiver and a phone-state
 * receiver on mService, and serviceOnDestroy unregisters both. Screen-off shows the lock only
 * while the stored "enable" flag is true, and serviceOnStartCommand writes that flag. The subclass
 * supplies showLockscreen, unLock and the two call-state hooks. As an uncaught exception handler
 * it logs each crash and then passes it to the handler that was default when the object was built.
 */
package com.velvotia.lockscreen.common;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.zookingsoft.engine.c.z;

/**
 * Base of the service-hosted lock: it follows the screen and call state and keeps the "enable"
 * setting that the start-command params set.
 */
public abstract class LockServiceImpl implements Thread.UncaughtExceptionHandler {

	/** Process-wide: set by the first serviceOnCreate and kept by every later service. */
	protected static Context mAppContext;
	protected static z mLocation;

	protected Service mService;

	/**
	 * Read at construction, before a subclass installs this object as the default handler, so it
	 * holds the earlier handler rather than this one.
	 */
	private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				handleScreenOff();
			} else {
				handleScreenOn();
			}
		}
	};

	private final BroadcastReceiver mPhoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TelephonyManager.EXTRA_STATE_IDLE.equals(intent
					.getStringExtra(TelephonyManager.EXTRA_STATE))) {
				// A missing EXTRA_STATE or any value other than idle counts as offhook or ringing.
				doSomethingIfCallStateIdle();
			} else {
				doSomethingIfCallStateOffhookOrRinging();
			}
		}
	};

	/**
	 * mService must already be set by the caller, since this method reads it and never assigns it.
	 */
	public void serviceOnCreate(String configDir, Service service) {
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		mService.registerReceiver(mScreenReceiver, screenFilter);
		mService.registerReceiver(mPhoneReceiver, new IntentFilter(
				TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	/** "param": "enable" turns the lock on, "disable" turns it off and unlocks. */
	public int serviceOnStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as a START_STICKY restart delivers, leaves the stored flag unchanged.
		String param = intent == null ? null : intent.getStringExtra("param");
		if ("enable".equals(param)) {
			getSettings().edit().putBoolean("enable", true).commit();
		} else if ("disable".equals(param)) {
			getSettings().edit().putBoolean("enable", false).commit();
			// Disabling also unlocks at once. Any other param, or none, changes nothing.
			unLock();
		}
		return Service.START_STICKY;
	}

	public void serviceOnDestroy() {
		mService.unregisterReceiver(mScreenReceiver);
		mService.unregisterReceiver(mPhoneReceiver);
	}

	private SharedPreferences getSettings() {
		return FrameworkCfg.getSharedPreferencesGetter().getSharedPreferences(
				mService.getApplicationContext(), "lockscreen_setting", Context.MODE_PRIVATE);
	}

	protected void handleScreenOff() {
		// The flag defaults to false, so the lock stays off until an "enable" command is received.
		if (getSettings().getBoolean("enable", false)) {
			showLockscreen();
		}
	}

	protected void handleScreenOn() {
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("LockServiceImpl", "uncaught exception in " + thread.getName(), ex);
		// With no earlier handler, the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	public abstract void unLock();

	protected abstract void showLockscreen();

	protected abstract void doSomethingIfCallStateIdle();

	protected abstract void doSomethingIfCallStateOffhookOrRinging();
}
