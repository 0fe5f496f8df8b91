/*
 * A small value holder: the version is fixed when it is built, while
 * ThemeAndDexUtils.getLoadDexPath sets the dex path on each call and LockscreenSDK reads it.
 */
package com.velvotia.framework.pub;

/**
 * The version of the lockscreen code and the dex it is loaded from. A null dex path means the
 * app's own classes.
 */
public class LoadDexInfo {

    private final String mVersion;

    private String mDexPath;

    public LoadDexInfo(String version) {
        mVersion = version;
    }

    public String getDexPath() {
        return mDexPath;
    }

    public void setDexPath(String dexPath) {
        mDexPath = dexPath;
    }

    @Override
    public String toString() {
        // Both fields print as they are, with a null path shown as the word null.
        return "LoadDexInfo{version=" + mVersion + ", dexPath=" + mDexPath + "}";
    }
}
