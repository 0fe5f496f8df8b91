/*
 * Robolectric tests of TestActivity's lock picker from the outside: lock files put in a lockscreen
 * folder on external storage, the list built from them, taps that apply a file, and the apply and
 * cancel buttons. The last test follows ThemeAndDexUtils from copying the package file to a new
 * LockService start that loads from the copy. Service starts and stops are read from the
 * application shadow's queues, and each read takes one entry off.
 */
package com.velvotia.framework.testlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.widget.ListView;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.framework.lockscreen.common.LoadedLock;
import com.velvotia.framework.lockscreen.common.LockService;
import com.velvotia.framework.util.ThemeAndDexUtils;
import com.velvotia.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder where the tests put lock files for the list; it is built here, apart from the dir
     * getter.
     */
    private final File locks = new File(Environment.getExternalStorageDirectory(), "lockscreen");

    private TestActivity start() {
        // setup drives the activity through create, start and resume; the first test starts a
        // second activity after adding files rather than reusing the first.
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    private ListView list(TestActivity activity) {
        return activity.findViewById(R.id.lock_list);
    }

    private void tap(ListView list, String name) {
        // Every item is checked and the last match wins; with no match the position stays -1. For
        // example, items broken.zip and theme.zip with the name theme.zip give position 1, used as
        // both position and id.
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            position = name.equals(list.getItemAtPosition(i)) ? i : position;
        }
        list.performItemClick(null, position, position);
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    @Test
    public void listsTheLockFilesButNoFoldersOrInfoZips() throws Exception {
        // Before the folder is made, the list is empty.
        assertEquals(0, list(start()).getCount());

        // A subfolder, an info zip and a plain zip: only theme.zip may be listed, so the folder
        // and theme_info.zip are left out.
        assertTrue(new File(locks, "folder").mkdirs());
        // One zero byte is no valid zip, yet theme.zip is listed, so listing goes by name and
        // kind, not contents.
        write(new File(locks, "theme_info.zip"), new byte[1]);
        write(new File(locks, "theme.zip"), new byte[1]);
        ListView list = list(start());
        assertEquals(1, list.getCount());
        assertEquals("theme.zip", list.getItemAtPosition(0));
    }

    @Test
    public void tapAppliesALockFileAndTheButtonsDisableOrDoNothing() throws Exception {
        assertTrue(locks.mkdirs());
        // Plain text that is no zip: unzipFile returns false for it, so neither a success marker
        // nor a service start follows.
        write(new File(locks, "broken.zip"), "no zip".getBytes());
        // A real zip with one entry, theme.xml, which must then appear unpacked in the lockscreen
        // dir.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(locks, "theme.zip")))) {
            zip.putNextEntry(new ZipEntry("theme.xml"));
            zip.write("<theme/>".getBytes());
        }
        TestActivity activity = start();
        // The unpack target is looked up through the configured dir getter, apart from the folder
        // the files are listed from.
        File lockDir = FrameworkCfg.getDirGetter().getDir(app, FrameworkCfg.LOCKSCREEN_DIR);

        tap(list(activity), "broken.zip");
        assertFalse(new File(lockDir, "success").exists());
        // An empty queue gives null, which shows the failed apply reached no startService.
        assertNull(shadowOf(app).getNextStartedService());

        tap(list(activity), "theme.zip");
        assertTrue(new File(lockDir, "success").exists());
        assertTrue(new File(lockDir, "theme.xml").exists());
        // Stop and then start, in the order Lockscreen.applyLockscreen uses.
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertEquals("enable", shadowOf(app).getNextStartedService().getStringExtra("param"));
        // The toast text is matched exactly as TestActivity shows it.
        assertEquals("设置锁屏成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.apply).performClick();
        // Apply starts no further service; the queue is empty because the earlier start has
        // already been taken off it.
        assertNull(shadowOf(app).getNextStartedService());
        activity.findViewById(R.id.cancel).performClick();
        // Cancel leads to a start with param disable, the intent Lockscreen.disableLockscreen
        // sends.
        assertEquals("disable", shadowOf(app).getNextStartedService().getStringExtra("param"));
    }

    @Test
    public void testThemeAndDexUtilsCopiesThePackageThatTheNextStartLoadsFrom() throws Exception {
        start().testThemeAndDexUtils();
        // The expected path shows that the dir getter in this build puts the apk dir at apk under
        // external storage, as StorageDirGetter does.
        File copy = new File(Environment.getExternalStorageDirectory(), "apk/main.apk");
        // Equal lengths stand for a full copy of the package file.
        assertEquals(new File(app.getPackageCodePath()).length(), copy.length());
        assertEquals(copy.getAbsolutePath(), ThemeAndDexUtils.getLoadDexPath(app).getDexPath());

        // The SDK's cached instance must be cleared, or the service would reuse one loaded earlier
        // and never take the dex branch.
        LoadedLock.forget();
        Robolectric.buildService(LockService.class).create();
        assertNotNull(LoadedLock.get(null));
        // Context.getDir names folders with an app_ prefix, so this is the serviceDex folder in
        // the data dir, present after the service's create.
        assertTrue(new File(app.getApplicationInfo().dataDir, "app_serviceDex").isDirectory());
    }
}
