/*
 * Hosts the lock screen from a service, drawing it in overlay windows instead of an activity.
 * Create does one-time app setup only while mAppContext is null, builds the engine each time, and
 * adds two windows: a full-screen lock view and a strip as tall as the status bar. Both start
 * invisible with mIsUnlocked true. showLockscreen reveals them and unLock hides them again. While
 * locked, call-state callbacks hide the views during a call and restore them afterwards. Destroy
 * removes both windows and the calendar receiver.
 */
package com.velvotia.lockscreen.alphago_ruitaioppo_overseas;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.zookingsoft.d.b.y;
import com.zookingsoft.engine.a.o;
import com.zookingsoft.engine.c.z;
import com.zookingsoft.engine.interfaces.e;
import com.zookingsoft.j.c;
import com.zookingsoft.serviceconversion.A;
import com.zookingsoft.serviceconversion.l;

import java.io.File;
import java.lang.reflect.Field;

public class LockServiceImpl extends
		com.velvotia.lockscreen.common.LockServiceImpl implements e {

	protected View mLockScreenView;
	protected ImageView mStatusBarBg;
	protected WindowManager mWindowManager;

	protected LayoutParams mLocalLayoutParams;

	protected ActivityManager mActivityManager;
	protected PowerManager mPowerManager;
	/** 是否已解锁 */
	protected boolean mIsUnlocked;
	/**
	 * Status bar height in pixels from getStatusBarHeight. It sizes the strip window.
	 */
	private int mStateBarHeight;

	protected o mEngineBitmapManager;
	protected com.zookingsoft.lockscreen.a.e mEngineManager;

	
	@Override
	public void serviceOnCreate(String configDir, Service service) {
		mService = service;
		// Runs only on the first create. Passing this to setDefaultUncaughtExceptionHandler means
		// this object is an UncaughtExceptionHandler through its base class.
		if (mAppContext == null) {
			Thread.setDefaultUncaughtExceptionHandler(this);
			mAppContext = mService.getApplicationContext();
			com.zookingsoft.j.e.a().a(mAppContext);
			c.a().a(mAppContext);
			A.a().a(mAppContext);
			A.a().a(configDir);
			mLocation = z.a();
			mLocation.a(mAppContext);
			c.a().a(mLocation);
		}
		
		File lockDir = FrameworkCfg.getDirGetter().getDir(mService,
				FrameworkCfg.LOCKSCREEN_DIR);
		// Unlike the activity version, the engine and its bitmap manager are rebuilt on every
		// create. The height is width times 16/9, so 1080 gives 1920.
		mEngineBitmapManager = new o();
		DisplayMetrics dm = mService.getResources().getDisplayMetrics();
		mEngineBitmapManager.a(dm.widthPixels,
				(dm.widthPixels << 4) / 9);
		mEngineManager = y.c(mService);
		mEngineManager.a(mEngineBitmapManager);
		mEngineManager.a(mAppContext);
		// Registers this object as the engine callback. unLock here does not clear it.
		mEngineManager.a(this);

		mLockScreenView = mEngineManager.a(lockDir
				.getAbsolutePath() + "/");

		mActivityManager = (ActivityManager) mService
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		mPowerManager = (PowerManager) mService.getApplicationContext()
				.getSystemService(Context.POWER_SERVICE);

		initLayoutParams();

		mWindowManager = (WindowManager) mService.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Added invisible, so nothing covers the screen until showLockscreen runs.
		mLockScreenView.setVisibility(View.INVISIBLE);
		mWindowManager.addView(mLockScreenView,
				mLocalLayoutParams);

		IntentFilter intentFilter = new IntentFilter(
				"android.intent.action.EVENT_REMINDER");
		// mCalendarReceiver is a field initializer, so it is already set at construction even
		// though it is declared further down.
		mService.registerReceiver(mCalendarReceiver, intentFilter);

		mStateBarHeight = getStatusBarHeight();
		mStatusBarBg = new ImageView(mService);
		mStatusBarBg.setScaleType(ScaleType.FIT_XY);
		// The image is optional. The black background fills the strip whether or not the file
		// exists.
		if((new File(lockDir
				.getAbsolutePath() + "/" + "status_bg.jpg")).exists()) {
			mStatusBarBg.setImageBitmap(mEngineManager.d().decodeBitmap(lockDir
					.getAbsolutePath() + "/" + "status_bg.jpg"));
		}
		mStatusBarBg.setBackgroundColor(Color.BLACK);

		WindowManager.LayoutParams smallWindowParams = new WindowManager.LayoutParams();  
		smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;  
        smallWindowParams.x = 0;   
         smallWindowParams.y = 0;  
		smallWindowParams.width =  mService.getResources().getDisplayMetrics().widthPixels;  
		smallWindowParams.height = mStateBarHeight;
		// A TYPE_PHONE overlay at the top-left corner, as wide as the screen and as tall as the
		// status bar.
		smallWindowParams.type = LayoutParams.TYPE_PHONE;  
		smallWindowParams.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED  
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN; 
		mStatusBarBg.setVisibility(View.INVISIBLE);
		mWindowManager.addView(mStatusBarBg, smallWindowParams);
		// Starting unlocked keeps call-state callbacks from revealing the views before
		// showLockscreen.
		mIsUnlocked = true;
		
		// Super runs last, so anything it triggers finds the windows, views and managers already
		// set.
		super.serviceOnCreate(configDir, service);
	}

	/**
	 * Reads the platform's internal status_bar_height dimension by reflection. On any failure it
	 * falls back to 25 dp rounded: density 2.0 gives 50.5, truncated to 50, and density 1.5 gives
	 * 38.
	 */
	private int getStatusBarHeight() {
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");  
			Object obj = c.newInstance();  
			Field field = c.getField("status_bar_height");  
			int x = Integer.parseInt(field.get(obj).toString());  
			return mService.getResources().getDimensionPixelSize(x);
		} catch(Exception e1) {
			return (int) (25 * mService.getResources().getDisplayMetrics().density + 0.5f);
		}
		
	}

	/**
	 * Width and height keep the LayoutParams default of match-parent, so the lock window fills the
	 * screen. A translucent pixel format lets transparent pixels show what is underneath.
	 */
	protected void initLayoutParams() {
		mLocalLayoutParams = new LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mLocalLayoutParams.systemUiVisibility = 0x04000802;
		}
		mLocalLayoutParams.type = LayoutParams.TYPE_PHONE;
		mLocalLayoutParams.format = PixelFormat.TRANSLUCENT;
		mLocalLayoutParams.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED
				| LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	}
	
	@Override
	public void serviceOnDestroy() {
		// removeView throws for a view that is not attached, so this expects serviceOnCreate to
		// have added both windows.
		super.serviceOnDestroy();

		mService.unregisterReceiver(mCalendarReceiver);
		mWindowManager.removeView(mLockScreenView);
		mWindowManager.removeView(mStatusBarBg);
		
	}
	
	@Override
	protected void doSomethingIfCallStateIdle() {
		// Only while locked: the views come back after a call, and the engine resumes only if the
		// screen is on.
		if (!mIsUnlocked) {

			if (mPowerManager.isScreenOn()) {
				mEngineManager.onResume();
			}
			mLockScreenView.setVisibility(View.VISIBLE);
			mStatusBarBg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void doSomethingIfCallStateOffhookOrRinging() {
		// Only while locked: the engine pauses and both windows hide while a call rings or is
		// active.
		if (!mIsUnlocked) {
			mEngineManager.onPause();
			mLockScreenView.setVisibility(View.INVISIBLE);
			mStatusBarBg.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void handleScreenOff() {
		super.handleScreenOff();

		// Super's screen-off handling runs first; the engine pauses only if the lock view is
		// showing.
		if (mLockScreenView.getVisibility() == View.VISIBLE) {
			mEngineManager.onPause();
		}
	}

	@Override
	protected void handleScreenOn() {
		super.handleScreenOn();
		if (mLockScreenView.getVisibility() == View.VISIBLE) {
			mEngineManager.onResume();
		}
	}
	
	protected BroadcastReceiver mCalendarReceiver = new CalendarReceiver(this);

	@Override
	protected void showLockscreen() {
		// Cleared before showing, so the call-state handlers start applying to this lock session.
		mIsUnlocked = false;
		mEngineManager.e().c();
		mLockScreenView.setVisibility(View.VISIBLE);
		mStatusBarBg.setVisibility(View.VISIBLE);
	}
	
	protected void hideLockscreen() {
		mLockScreenView.setVisibility(View.INVISIBLE);
		mStatusBarBg.setVisibility(View.INVISIBLE);
	}

	@Override
	public void unLock() {
		// Set first so later call-state callbacks cannot reveal the views again.
		mIsUnlocked = true;
        hideLockscreen();
		mEngineManager.onPause();
		mEngineManager.e().d();
        l.d().h();
	}

	@Override
	public void startActivity(Intent intent) {
		mService.startActivity(intent);
	}

	@Override
	public void unLockWithStartActivity(Intent intent) {
		// Unlocks before starting the activity, so it opens with the lock windows already hidden.
		unLock();
		mService.startActivity(intent);
	}

}
