/*
 * Base of the activity-hosted lock. It holds the engine, system-service and view fields that a
 * subclass's activityOnCreate fills in. registerReceiver binds three receivers to mContext: phone
 * state goes to handlePhoneIDLE or handlePhoneBUSY, screen on/off goes to handleScreenOn or
 * handleScreenOff, and a calendar reminder calls unLock. As the engine callback, it forwards
 * activity starts to the hosting activity. mContext must be set before registerReceiver,
 * initFlagForActivity or either start method runs. The lifecycle hooks do nothing unless a
 * subclass overrides them.
 */
package com.velvotia.lockscreen.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.zookingsoft.engine.a.o;
import com.zookingsoft.engine.interfaces.e;

/**
 * Base of the activity-hosted lock: the engine callback, and the phone, screen and calendar
 * receivers that registerReceiver sets up.
 */
public abstract class LockscreenActivityImpl implements e {

	/**
	 * Static, so it is shared by all instances and outlives any one activity.
	 */
	protected static Context mAppContext;

	protected Activity mContext;
	protected ActivityManager mActivityManager;
	protected PowerManager mPowerManager;
	protected TelephonyManager mTelephonyManager;

	protected o mEngineBitmapManager;
	protected com.zookingsoft.lockscreen.a.e mEngineManager;

	/** Public for the alarm receiver, which sits in another package. */
	public View mLockScreenView;
	public boolean mAlarmed;

	protected BroadcastReceiver mPhoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TelephonyManager.EXTRA_STATE_IDLE.equals(intent
					.getStringExtra(TelephonyManager.EXTRA_STATE))) {
				// A missing EXTRA_STATE or any non-idle value goes to handlePhoneBUSY.
				handlePhoneIDLE();
			} else {
				handlePhoneBUSY();
			}
		}
	};

	protected BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				handleScreenOff();
			} else {
				// Any action other than SCREEN_OFF is treated as screen-on.
				handleScreenOn();
			}
		}
	};

	protected BroadcastReceiver mCalendarReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any EVENT_REMINDER broadcast unlocks, whatever its extras.
			unLock();
		}
	};

	public abstract void activityOnCreate(String configDir, Activity activity,
			Bundle savedInstanceState);

	public void activityOnStart() {}

	public void activityOnResume() {}

	public void activityOnPause() {}

	public void activityOnStop() {}

	public void activityOnNewIntent(Intent intent) {}

	public void activityOnDestroy() {}

	/**
	 * The receivers are tied to the activity, so they must be unregistered before it is destroyed,
	 * as activityOnDestroy does in the subclass.
	 */
	protected void registerReceiver() {
		mContext.registerReceiver(mPhoneReceiver, new IntentFilter(
				TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		mContext.registerReceiver(mScreenReceiver, screenFilter);
		mContext.registerReceiver(mCalendarReceiver, new IntentFilter(
				"android.intent.action.EVENT_REMINDER"));
	}

	/** The lock shows over the keyguard and dismisses it. */
	protected void initFlagForActivity() {
		mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	/** The engine stand-in takes no sound or vibration helper. */
	protected void initISoundVibrateUtil() {}

	/** The engine stand-in takes no weather provider. */
	protected void initWeatherProvider() {}

	@Override
	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	@Override
	public void unLockWithStartActivity(Intent intent) {
		// unLock runs first, so the lock is already hidden when the new activity is launched.
		unLock();
		mContext.startActivity(intent);
	}

	protected abstract void handleMoveTaskToFrontHandler(long delayMillis, boolean isHome);

	protected abstract void handlePhoneIDLE();

	protected abstract void handlePhoneBUSY();

	protected abstract void handleScreenOn();

	protected abstract void handleScreenOff();
}
