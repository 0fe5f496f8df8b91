/*
 * Built with the activity-hosted lock, it sets that object's mAlarmed flag and view directly.
 * Every action other than ALARM_ALERT counts as the alarm ending.
 */
package com.velvotia.lockscreen.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Deskclock alarms: while an alarm rings the lock steps aside, and comes back when it is done.
 */
public class AlarmReceiver extends BroadcastReceiver {

	private final AlarmLockscreenActivityImpl mActivity;

	public AlarmReceiver(AlarmLockscreenActivityImpl activity) {
		mActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.android.deskclock.ALARM_ALERT".equals(intent.getAction())) {
			// The flag goes up first; LockscreenActivityTest shows that a pause and resume during
			// the alarm then leaves the view hidden.
			mActivity.mAlarmed = true;
			// Pauses the engine while the view still shows, then hides it.
			mActivity.handleScreenOff();
			mActivity.mLockScreenView.setVisibility(View.INVISIBLE);
		} else {
			// Clearing the flag first lets the resume below make the view visible again.
			mActivity.mAlarmed = false;
			mActivity.activityOnResume();
		}
	}
}
