/*
 * Hands each name to Context.getDir in private mode, which makes the folder inside the app's data
 * area if it is missing.
 */
package com.velvotia.framework.dirgetter;

import android.content.Context;

import java.io.File;

/**
 * The app-private directory of the given name.
 */
public class DefDirGetter implements IDirGetter {

    @Override
    public File getDir(Context context, String name) {
        return context.getDir(name, Context.MODE_PRIVATE);
    }
}
