/*
 * Alarm-aware variant of the activity-hosted lock screen. It binds the lock service on create and
 * again on every resume, and adds a receiver for two desk-clock alarm actions next to the base
 * receivers. When the screen turns on with the lock view showing, it resumes the engine and moves
 * its own task back to the front. On destroy it drops the alarm receiver and the service binding,
 * then runs the base teardown.
 */
package com.velvotia.lockscreen.a.a;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.lockscreen.activity_view.LockscreenActivityImpl;

public final class AlarmLockscreenActivityImpl extends LockscreenActivityImpl {

	/**
	 * Registered in registerReceiver and unregistered in activityOnDestroy, so both must keep
	 * using this same instance.
	 */
	private BroadcastReceiver alarmReceiver = new AlarmReceiver(this);

	private ServiceConnection serviceConnection = new LockServiceConnection(this);
	
	/**
	 * Binds through the application context, so the connection is not tied to this activity's
	 * window. BIND_AUTO_CREATE starts the service if it is not running. It is called on create and
	 * on each resume with the same connection.
	 */
	private void bindLockService() {
		Intent actionIntent = new Intent("com.velvotia.lockscreen.StartLockService");
		// Service intents must be explicit from API 21 on: the package makes this one so.
		actionIntent.setPackage(mContext.getPackageName());
		mContext.getApplicationContext().bindService(actionIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private boolean isEnabled() {
		SharedPreferences sp = FrameworkCfg.getSharedPreferencesGetter().getSharedPreferences(mContext.getApplicationContext(), "lockscreen_setting", Context.MODE_PRIVATE);
		return sp.getBoolean("enable", false);
	}

	@Override
	protected final void initFlagForActivity() {
		super.initFlagForActivity();
		// The translucent bar flags exist from API 19. They are added on top of whatever flags
		// super set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
	
	@Override
	protected final void handleMoveTaskToFrontHandler(long delayMillis, boolean isHome) {
		// Only the non-home case acts, and the move happens at once whatever delayMillis is. With
		// isHome true nothing happens.
		if(!isHome) {
			mActivityManager.moveTaskToFront(mContext.getTaskId(), 0);
		}
	}

	@Override
	protected final void handleScreenOn() {
		if (mLockScreenView.getVisibility() == View.VISIBLE) {
			mEngineManager.onResume();
			handleMoveTaskToFrontHandler(0, false);
		}
	}

	@Override
	protected final void handleScreenOff() {
		super.handleScreenOff();
	}

	@Override
	protected final void registerReceiver() {
		// Super registers the base receivers first. This filter only adds the two alarm actions
		// for alarmReceiver.
		super.registerReceiver();
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.deskclock.ALARM_ALERT");
        filter.addAction("com.android.deskclock.ALARM_DONE");
        mContext.registerReceiver(alarmReceiver, filter);
	}

	@Override
	public final void activityOnCreate(String actionHandlerConfig, Activity activity, Bundle savedInstanceState) {
		super.activityOnCreate(actionHandlerConfig, activity, savedInstanceState);
		// Runs after super because super assigns mContext, which bindLockService reads.
		bindLockService();
	}

	@Override
	public final void activityOnResume() {
		bindLockService();
		// While mAlarmed is set, resume leaves the engine and the view as they are.
		if (!mAlarmed) {
			// The engine resumes only with the screen on, but the view is made visible either way.
			if (mPowerManager.isScreenOn()) {
				mEngineManager.onResume();
			}
			mLockScreenView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void activityOnPause() {
	}

	@Override
	public final void activityOnStart() {
		super.activityOnStart();
	}

	@Override
	public final void activityOnStop() {
		super.activityOnStop();
	}

	@Override
	public final void activityOnNewIntent(Intent intent) {
		super.activityOnNewIntent(intent);
	}

	@Override
	public final void activityOnDestroy() {
		// unregisterReceiver throws if the receiver is not registered. Catching it here lets
		// super.activityOnDestroy still run. One unbind releases every bind of the connection.
		try {
			mContext.unregisterReceiver(alarmReceiver);
			mContext.getApplicationContext().unbindService(serviceConnection);
		} catch (Exception e) {
		}
		super.activityOnDestroy();
	}

}
