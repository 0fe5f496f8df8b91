/*
 * A single method maps a context and a name to a folder; callers reach the chosen implementation
 * through FrameworkCfg.getDirGetter().
 */
package com.velvotia.framework.dirgetter;

import android.content.Context;

import java.io.File;

/**
 * Where the framework keeps a named directory, such as the lockscreen or the apk dir.
 */
public interface IDirGetter {

    File getDir(Context context, String name);
}
