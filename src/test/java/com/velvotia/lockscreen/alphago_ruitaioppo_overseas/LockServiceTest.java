/*
 * Robolectric tests of the service-hosted lock, driven through the real LockService so that
 * LockscreenSDK loads LockscreenInterfaceImpl. Each test clears the SDK cache, creates the service
 * and keeps the LockServiceImpl held in mLockService; broadcasts then run on the main looper, and
 * the two lock windows are checked through the window manager shadow. Screen off shows the lock,
 * while calls, calendar reminders, taps and disable hide it.
 */
package com.velvotia.lockscreen.alphago_ruitaioppo_overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.framework.lockscreen.common.LoadedLock;
import com.velvotia.framework.lockscreen.common.LockService;
import com.velvotia.lockscreen.common.LockscreenInterfaceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LockService> controller;
    private LockServiceImpl lock;

    @Before
    public void setUp() throws Exception {
        // Without this, the sandbox's static state would hand every test the instance loaded in
        // the first one.
        LoadedLock.forget();
        controller = Robolectric.buildService(LockService.class).create();
        lock = LoadedLock.get("mLockService");
    }

    private void start(String param) {
        // Calls onStartCommand directly with the param extra; controller.startCommand is used
        // instead for a start without that extra.
        controller.get().onStartCommand(new Intent(app, LockService.class).putExtra("param", param), 0, 1);
    }

    private void send(String action, String callState) {
        // The call state rides along as EXTRA_STATE and is null for actions that are not phone
        // ones.
        app.sendBroadcast(new Intent(action).putExtra(TelephonyManager.EXTRA_STATE, callState));
        // Idling the main looper delivers the broadcast before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShown(boolean shown) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        // Exactly two views are expected, and all must share one visibility: VISIBLE when shown,
        // INVISIBLE when hidden, so GONE fails either way.
        assertEquals(2, views.size());
        for (View view : views) {
            assertEquals(shown ? View.VISIBLE : View.INVISIBLE, view.getVisibility());
        }
    }

    private SharedPreferences settings() {
        // The settings file in which the tests find the enable flag the service stores.
        return app.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);
    }

    @Test
    public void startAddsTheHiddenLockWindows() throws Exception {
        // The channel is what LockscreenActivity passes as configDir.
        assertEquals("lingge_overseas", FrameworkCfg.getChannel());
        assertTrue(LoadedLock.get(null) instanceof LockscreenInterfaceImpl);
        // After create alone, both windows exist but are hidden.
        assertShown(false);
    }

    @Test
    public void firstStartUnpacksTheBundledLockOnceAndEnablesIt() {
        // A start without param unpacks the bundled lock and enables it.
        controller.startCommand(0, 1);
        File dir = FrameworkCfg.getDirGetter().getDir(app, FrameworkCfg.LOCKSCREEN_DIR);
        File image = new File(dir, "status_bg.jpg");
        assertTrue(new File(dir, "success").exists());
        // Deleting one unpacked file lets the second start show whether it unpacks again: the file
        // stays gone, so it does not.
        assertTrue(image.delete());
        assertTrue(settings().getBoolean("enable", false));

        controller.startCommand(0, 2);
        assertFalse(image.exists());
    }

    @Test
    public void paramsStoreTheSettingAndDisableUnlocks() {
        // A start without param first, so the lock is enabled before the screen goes off.
        controller.startCommand(0, 1);
        send(Intent.ACTION_SCREEN_OFF, null);
        assertShown(true);

        start("disable");
        // A default opposite to the expected value makes a missing key fail the check.
        assertFalse(settings().getBoolean("enable", true));
        assertShown(false);
        // After disable, screen off no longer shows the lock.
        send(Intent.ACTION_SCREEN_OFF, null);
        assertShown(false);

        start("enable");
        assertTrue(settings().getBoolean("enable", false));
    }

    @Test
    public void screenOffShowsTheLockAndScreenOnResumesTheEngine() {
        start("enable");
        // The spy replaces the field after create, so it sees only the calls made through the
        // field from now on.
        lock.mEngineManager = spy(lock.mEngineManager);
        send(Intent.ACTION_SCREEN_OFF, null);
        assertShown(true);
        verify(lock.mEngineManager).onPause();

        send(Intent.ACTION_SCREEN_ON, null);
        verify(lock.mEngineManager).onResume();
    }

    @Test
    public void tapUnlocksAndUnlockWithStartActivityStartsTheIntent() {
        start("enable");
        send(Intent.ACTION_SCREEN_OFF, null);
        // A click on the lock view unlocks and hides both windows.
        lock.mLockScreenView.performClick();
        assertShown(false);

        send(Intent.ACTION_SCREEN_OFF, null);
        // Starting an activity from a non-activity context such as a service needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent next = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lock.unLockWithStartActivity(next);
        assertShown(false);
        // Intent does not override equals, so this checks that the started intent is the very
        // object passed in.
        assertEquals(next, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callsHideAShownLockUntilIdleButNotAfterUnlock() {
        start("enable");
        send(Intent.ACTION_SCREEN_OFF, null);
        // Ringing hides the shown lock, idle shows it again, and off-hook hides it once more.
        send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.EXTRA_STATE_RINGING);
        assertShown(false);
        send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.EXTRA_STATE_IDLE);
        assertShown(true);
        send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertShown(false);

        // An unlock while the call hides the lock means the later idle shows nothing.
        lock.unLock();
        send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.EXTRA_STATE_IDLE);
        assertShown(false);
    }

    @Test
    public void calendarReminderHidesTheLock() {
        start("enable");
        send(Intent.ACTION_SCREEN_OFF, null);
        send("android.intent.action.EVENT_REMINDER", null);
        assertShown(false);
    }

    @Test
    public void destroyUnregistersTheReceiversAndRemovesTheWindows() {
        // Create registered three receivers; destroy must remove every one of them.
        assertEquals(3, shadowOf(app).getRegisteredReceivers().size());
        controller.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Destroy also removes both lock windows.
        assertTrue(wm.getViews().isEmpty());
    }
}
