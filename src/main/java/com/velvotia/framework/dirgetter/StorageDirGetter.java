/*
 * Places each named folder directly under the external storage root and makes it, with parents,
 * before returning. The result of FileUtil.mkdirs is not checked, so the File comes back whether
 * or not the folder could be made.
 */
package com.velvotia.framework.dirgetter;

import android.content.Context;
import android.os.Environment;

import com.velvotia.framework.util.FileUtil;

import java.io.File;

/**
 * The directory of the given name in external storage, made if missing.
 */
public class StorageDirGetter implements IDirGetter {

    @Override
    public File getDir(Context context, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        FileUtil.mkdirs(dir);
        return dir;
    }
}
