/*
 * Robolectric tests of the activity-hosted lock through LockscreenActivity, so each start loads
 * LockscreenInterfaceImpl via LockscreenSDK and drives its AlarmLockscreenActivityImpl. The cache
 * is cleared only before each test, so the activities started within one test share one lock
 * object, which then serves the latest start. The tests cover the content view, finishing at once,
 * unlocks by tap and reminder, engine pause and resume, destroy and the alarm flow.
 */
package com.velvotia.lockscreen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.velvotia.framework.lockscreen.common.LoadedLock;
import com.velvotia.framework.lockscreen.common.LockscreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LockscreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoadedLock.forget();
    }

    private ActivityController<LockscreenActivity> start(Intent intent) {
        // setup runs create, start, post-create, resume and visible, so every forwarded callback
        // up to activityOnResume has run.
        return Robolectric.buildActivity(LockscreenActivity.class, intent).setup();
    }

    private LockscreenActivityImpl lock() throws Exception {
        // Reads the activity half of the cached LockscreenInterfaceImpl by its field name.
        return LoadedLock.get("mLockscreenActivity");
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createShowsTheEngineViewAndBindsTheLockServiceOnCreateAndResume() throws Exception {
        Activity activity = start(null).get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view is the first child of the content frame, so it was set as the content
        // view.
        assertSame(lock().mLockScreenView, content.getChildAt(0));
        assertEquals(View.VISIBLE, lock().mLockScreenView.getVisibility());
        assertFalse(activity.isFinishing());
        // This one start makes two service bindings and also starts a service by its action
        // string.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        assertEquals("com.velvotia.lockscreen.StartLockService",
                shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void unlocksAtOnceWithIsLoadAndTheScreenOnOrDuringACall() {
        Intent isLoad = new Intent().putExtra("ISLOAD", true);
        // With ISLOAD true and the screen interactive, which is Robolectric's default, the
        // activity finishes during setup.
        assertTrue(start(isLoad).get().isFinishing());

        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIsInteractive(false);
        // With the same extra but the screen off, the lock stays.
        assertFalse(start(isLoad).get().isFinishing());

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // No extra and the screen still off, but a ringing call: the call alone is enough to
        // finish.
        assertTrue(start(null).get().isFinishing());
    }

    @Test
    public void tapAndCalendarReminderUnlock() throws Exception {
        Activity tapped = start(null).get();
        // The click on the shared view finishes the activity the lock was last created for.
        lock().mLockScreenView.performClick();
        assertTrue(tapped.isFinishing());

        Activity reminded = start(null).get();
        // The reminder finishes the second activity, the one the shared lock now serves.
        send("android.intent.action.EVENT_REMINDER");
        assertTrue(reminded.isFinishing());
    }

    @Test
    public void screenOffAndOnPauseAndResumeTheEngine() throws Exception {
        start(null);
        LockscreenActivityImpl lock = lock();
        // A spy set after setup sees only later calls made through the field.
        lock.mEngineManager = spy(lock.mEngineManager);
        send(Intent.ACTION_SCREEN_OFF);
        verify(lock.mEngineManager).onPause();
        send(Intent.ACTION_SCREEN_ON);
        verify(lock.mEngineManager).onResume();
    }

    @Test
    public void destroyUnregistersTheReceiversRemovesTheViewAndUnbinds() throws Exception {
        start(null).destroy();
        // Every receiver is gone, and exactly one connection was unbound, although create made two
        // bindings.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // Reading the lock after destroy works because the SDK cache outlives the activity.
        assertNull(lock().mLockScreenView.getParent());
    }

    @Test
    public void alarmHidesTheLockUntilItIsDone() throws Exception {
        ActivityController<LockscreenActivity> controller = start(null);
        LockscreenActivityImpl lock = lock();
        lock.mEngineManager = spy(lock.mEngineManager);
        send("com.android.deskclock.ALARM_ALERT");
        assertTrue(lock.mAlarmed);
        // The alarm pauses the engine through handleScreenOff.
        verify(lock.mEngineManager).onPause();
        // A pause and resume during the alarm must leave the view hidden, the case the early flag
        // in AlarmReceiver is for.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, lock.mLockScreenView.getVisibility());

        // ALARM_DONE takes AlarmReceiver's other branch, which clears the flag and shows the view
        // again.
        send("com.android.deskclock.ALARM_DONE");
        assertFalse(lock.mAlarmed);
        assertEquals(View.VISIBLE, lock.mLockScreenView.getVisibility());
    }
}
