/*
 * Hosts the lock screen inside an activity. On create it builds the engine manager only once,
 * loads the lock view from the lockscreen directory, fetches system services, registers receivers,
 * sets window flags by API level and installs the view as content. It then either dismisses at
 * once or shows the view. unLock pauses the engine, clears its callback and finishes the activity.
 * Screen on and off resume or pause the engine only while the view is visible. Resume, pause and
 * new-intent callbacks do nothing at this level.
 */
package com.velvotia.lockscreen.activity_view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.zookingsoft.d.b.r;
import com.zookingsoft.d.b.y;
import com.zookingsoft.engine.a.o;
import com.zookingsoft.engine.interfaces.e;
import com.zookingsoft.serviceconversion.E;
import com.zookingsoft.serviceconversion.l;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LockscreenActivityImpl extends
		com.velvotia.lockscreen.common.LockscreenActivityImpl {

	@Override
	public void activityOnCreate(String configDir, Activity activity,
			Bundle savedInstanceState) {
		mContext = activity;
		r.a().b("LockscreenActivityImpl", "version == 109");
		// The application context survives across creates and is filled in only when still null.
		if (mAppContext == null) {
			mAppContext = mContext.getApplicationContext();
		}

		File lockDir = FrameworkCfg.getDirGetter().getDir(mContext,
				FrameworkCfg.LOCKSCREEN_DIR);
		// The engine manager and its bitmap manager are built only on the first create. Later
		// creates reuse them and only re-register this object at the next step.
		if (mEngineManager == null) {
			mEngineBitmapManager = new o();
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// Height is width times 16/9 with integer division. For example 1080 gives 17280/9 =
			// 1920, and 720 gives 11520/9 = 1280.
			mEngineBitmapManager.a(dm.widthPixels,
					(dm.widthPixels << 4) / 9);
			mEngineManager = y.c(mContext);
			mEngineManager.a(mEngineBitmapManager);
			initISoundVibrateUtil();
			initWeatherProvider();
			mEngineManager.a(mAppContext);
		}
		// Re-registered on every create because unLock clears the callback by passing null.
		mEngineManager.a(this);

		l.a(E.i());
		l.d().a(mContext.getApplicationContext());

		// The directory path gets a trailing slash before it is handed to the engine manager.
		mLockScreenView = mEngineManager.a(lockDir
				.getAbsolutePath() + "/");

		mActivityManager = (ActivityManager) mContext.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		mPowerManager = (PowerManager) mContext.getApplicationContext()
				.getSystemService(Context.POWER_SERVICE);
		mTelephonyManager = (TelephonyManager) mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		
		
		// Needs mContext and the managers above to be set. Subclasses override this to add their
		// own filters.
		registerReceiver();


		// From Lollipop the view lays out full screen and setupTransparentSystemBars colours the
		// bars. On KitKat a translucent status bar is used instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			mContext.getWindow().getAttributes().systemUiVisibility = 0xA02;
			mLockScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			setupTransparentSystemBars();
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			mContext.getWindow().getAttributes().systemUiVisibility = 0xA02;
		}

		// Runs after the version-specific flags so overrides add to them, and before
		// setContentView.
		initFlagForActivity();
		mContext.setContentView(mLockScreenView);
		
		// Dismisses at once when the intent has ISLOAD with the screen on, or when a call is
		// ringing or off-hook. Otherwise the lock screen is shown.
		boolean isScreenOn = mPowerManager.isScreenOn();
		boolean isLoadLockScreenOnly = mContext.getIntent().getBooleanExtra("ISLOAD", false);
		if(isLoadLockScreenOnly && isScreenOn){
			unLock();
		}else if(mTelephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE){
			unLock();
		}else{
			// The show path calls e().c(), and unLock later pairs it with e().d().
			mEngineManager.e().c();
			if(isScreenOn){
				mEngineManager.onResume();
			}
			mLockScreenView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reaches FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and the bar-colour setters by reflection. The
	 * translucent flags are cleared first because they override bar colours. Any exception is
	 * swallowed, leaving the bars as they were.
	 */
	private void setupTransparentSystemBars() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			try {
				mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				Field field = WindowManager.LayoutParams.class.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
				mContext.getWindow().addFlags(field.getInt(null));
				Method m1 = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
				Method m2 = Window.class.getDeclaredMethod("setNavigationBarColor", int.class);
				m1.invoke(mContext.getWindow(), Color.TRANSPARENT);
				m2.invoke(mContext.getWindow(), Color.TRANSPARENT);
			}catch(Exception e) {}
		}
	}

	@Override
	public void activityOnNewIntent(Intent intent) {}

	/**
	 * Runs as one sequence. The first failure, such as a receiver that was never registered or a
	 * view with no parent (a null parent throws NullPointerException), skips the rest and is only
	 * printed.
	 */
	@Override
	public void activityOnDestroy() {
		try {
			mContext.unregisterReceiver(mPhoneReceiver);
			mContext.unregisterReceiver(mScreenReceiver);
			mContext.unregisterReceiver(mCalendarReceiver);
			((ViewGroup) (mLockScreenView.getParent()))
					.removeView(mLockScreenView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void activityOnResume() {}

	@Override
	public void activityOnPause() {}
	
	@Override
	protected void handleMoveTaskToFrontHandler(long delayMillis,boolean isHome) {}

	@Override
	public void unLock() {
		mEngineManager.onPause();
		mEngineManager.a((e) null);
		mEngineManager.e().d();
        l.d().h();
		mLockScreenView.setVisibility(View.INVISIBLE);
		mContext.finish();
	}
	
	@Override
	protected void handlePhoneIDLE() {
	}

	@Override
	protected void handlePhoneBUSY() {

	}
	
	@Override
	protected void handleScreenOn() {
		// Engine work follows the screen only while the lock view is visible, so a hidden view
		// stays paused.
		if (mLockScreenView.getVisibility() == View.VISIBLE) {
			mEngineManager.onResume();
		}
	}

	@Override
	protected void handleScreenOff() {
		if (mLockScreenView.getVisibility() == View.VISIBLE) {
			mEngineManager.onPause();
		}
	}

}
