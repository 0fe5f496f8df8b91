/*
 * Calls hideLockscreen on the service-hosted lock for every broadcast it gets, without checking
 * the action, so where it is registered decides which broadcasts hide the lock.
 */
package com.velvotia.lockscreen.alphago_ruitaioppo_overseas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Calendar reminders: a reminder while locked hides the lock so that it can be seen.
 */
public class CalendarReceiver extends BroadcastReceiver {

	private final LockServiceImpl mLockService;

	public CalendarReceiver(LockServiceImpl lockService) {
		mLockService = lockService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mLockService.hideLockscreen();
	}
}
