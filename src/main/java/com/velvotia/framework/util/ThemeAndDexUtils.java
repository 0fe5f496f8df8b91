/*
 * applyMainDexInTheme writes the copy and getLoadDexPath reports it, so the path LockscreenSDK
 * loads from changes only once a copy exists. Both resolve main.apk through the same helper, which
 * keeps writer and reader on one path.
 */
package com.velvotia.framework.util;

import android.content.Context;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.framework.pub.LoadDexInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The theme's main dex is the app's own package file, copied into the apk dir of the current dir
 * getter. When the copy exists, the lockscreen code is loaded from it.
 */
public class ThemeAndDexUtils {

    private static File getMainDexFile(Context context) {
        return new File(FrameworkCfg.getDirGetter().getDir(context, FrameworkCfg.APK_DEX_DIR),
                "main.apk");
    }

    public static boolean applyMainDexInTheme(Context context) {
        // Any IOException, whether opening or copying, returns false; the try closes the package
        // stream either way.
        try (InputStream in = new FileInputStream(context.getPackageCodePath())) {
            FileUtil.writeFile(in, getMainDexFile(context));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static LoadDexInfo getLoadDexPath(Context context) {
        LoadDexInfo info = FrameworkCfg.getLoadDexInfo();
        File dex = getMainDexFile(context);
        // Only existence is tested, so a file left by an earlier copy counts, and a missing one
        // resets the path to null even if it was set before.
        info.setDexPath(dex.exists() ? dex.getAbsolutePath() : null);
        return info;
    }
}
