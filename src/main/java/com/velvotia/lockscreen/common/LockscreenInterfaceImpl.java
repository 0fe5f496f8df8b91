/*
 * Both targets are built with this object, so one LockscreenSDK load yields a service-side and an
 * activity-side lock at once, each seeing only its own half of the calls. The forwarding adds no
 * checks, so any rules on call order belong to the two targets.
 */
package com.velvotia.lockscreen.common;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import com.velvotia.framework.lockscreen.common.LockscreenInterface;
import com.velvotia.lockscreen.a.a.AlarmLockscreenActivityImpl;

/**
 * Loaded by the framework by class name: the service calls go to the service-hosted lock, the
 * activity calls to the activity-hosted one.
 */
public class LockscreenInterfaceImpl implements LockscreenInterface {

	/**
	 * The fully qualified name picks the LockServiceImpl of the alphago_ruitaioppo_overseas
	 * package, which must be assignable to the same-named type this field declares;
	 * LockServiceTest reads this field by the name mLockService.
	 */
	private final LockServiceImpl mLockService = new com.velvotia.lockscreen.alphago_ruitaioppo_overseas.LockServiceImpl();

	/**
	 * AlarmLockscreenActivityImpl is the LockscreenActivityImpl that AlarmReceiver works on; the
	 * tests reach it by the field name mLockscreenActivity.
	 */
	private final LockscreenActivityImpl mLockscreenActivity = new AlarmLockscreenActivityImpl();

	@Override
	public void serviceOnCreate(String configDir, Service service) {
		mLockService.serviceOnCreate(configDir, service);
	}

	@Override
	public int serviceOnStartCommand(Intent intent, int flags, int startId) {
		return mLockService.serviceOnStartCommand(intent, flags, startId);
	}

	@Override
	public void serviceOnDestroy() {
		mLockService.serviceOnDestroy();
	}

	@Override
	public void activityOnCreate(String configDir, Activity activity, Bundle savedInstanceState) {
		mLockscreenActivity.activityOnCreate(configDir, activity, savedInstanceState);
	}

	@Override
	public void activityOnStart() {
		mLockscreenActivity.activityOnStart();
	}

	@Override
	public void activityOnResume() {
		mLockscreenActivity.activityOnResume();
	}

	@Override
	public void activityOnPause() {
		mLockscreenActivity.activityOnPause();
	}

	@Override
	public void activityOnStop() {
		mLockscreenActivity.activityOnStop();
	}

	@Override
	public void activityOnNewIntent(Intent intent) {
		mLockscreenActivity.activityOnNewIntent(intent);
	}

	@Override
	public void activityOnDestroy() {
		mLockscreenActivity.activityOnDestroy();
	}
}
