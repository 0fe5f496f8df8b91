/*
 * Two static entry points drive LockService through start intents whose string extra param is
 * enable or disable. Applying first rebuilds the lockscreen folder from a zip file and marks it
 * with an empty success file, and only then stops and restarts the service.
 */
package com.velvotia.framework.lockscreen.common;

import android.content.Context;
import android.content.Intent;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.framework.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Applies a lock file and switches the lockscreen off, both through LockService.
 */
public class Lockscreen {

    /**
     * Unpacks the lock file into the lockscreen dir as LockService does with the bundled one, then
     * restarts LockService with "enable" so that the new lock is built. A file that does not unpack
     * leaves no "success" and changes nothing else.
     */
    public static void applyLockscreen(Context context, String file, String name) {
        File lockDir = FrameworkCfg.getDirGetter().getDir(context, FrameworkCfg.LOCKSCREEN_DIR);
        // The old folder is removed whole before unpacking, so no file from an earlier lock mixes
        // with the new one; after a failed unpack it holds no success marker.
        FileUtil.deleteFile(lockDir);
        FileUtil.mkdirs(lockDir);
        try {
            // unzipFile closes the FileInputStream itself; a file that does not exist throws
            // FileNotFoundException here and takes the IOException return.
            if (!FileUtil.unzipFile(new FileInputStream(file), lockDir)) {
                return;
            }
            FileUtil.createNewFile(new File(lockDir, "success"));
        } catch (IOException e) {
            return;
        }
        Intent intent = new Intent(context, LockService.class);
        // The stop comes before the start; TestActivityTest expects one stopped service and then
        // one started with param enable.
        context.stopService(intent);
        context.startService(intent.putExtra("param", "enable"));
    }

    public static void disableLockscreen(Context context) {
        // The service gets disable without a stop first; LockServiceTest shows this stores false
        // under enable and hides the lock windows.
        context.startService(new Intent(context, LockService.class).putExtra("param", "disable"));
    }
}
