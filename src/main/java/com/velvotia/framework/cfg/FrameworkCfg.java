/*
 * Holds process-wide settings for the framework in static fields: the channel, an app tag, the
 * load-dex info, and the strategies used to find directories and SharedPreferences. Each value has
 * a plain getter and setter, and the defaults are set when the class initializes: empty strings, a
 * LoadDexInfo built from VERSION, and the default getters. Callers that want other values must
 * call the setters before the code that reads them runs, because every getter returns whatever was
 * stored last.
 */
package com.velvotia.framework.cfg;

import com.velvotia.framework.dirgetter.DefDirGetter;
import com.velvotia.framework.dirgetter.IDirGetter;
import com.velvotia.framework.pub.LoadDexInfo;
import com.velvotia.framework.sharedpreferencesgetter.DefSharedPreferencesGetter;
import com.velvotia.framework.sharedpreferencesgetter.ISharedPreferencesGetter;

public class FrameworkCfg {

    // 当前framework 版本
    public final static String VERSION = "107";

    // 通道号
    private static String mChannel = "";

    /**
     * Stays empty until setAppTag is called, and getAppTag hands back whatever was set last,
     * including null.
     */
    private static String mAppTag = "";

    // theme 或 lockscreen 的 升级文件保存目录名
    public final static String UPDATE_DEX_DIR = "update";

    public final static String LOCKSCREEN_DIR = "lockscreen";

    public final static String WALLPAPER_DIR = "wallpaper";

    public final static String APK_DEX_DIR = "apk";

    /**
     * Built from VERSION when the class loads; setLoadDexInfo replaces it for every later caller
     * of getLoadDexInfo.
     */
    private static LoadDexInfo mLoadDexInfo = new LoadDexInfo(VERSION);

    public static void setLoadDexInfo(LoadDexInfo info) {
        mLoadDexInfo = info;
    }

    public static LoadDexInfo getLoadDexInfo() {
        return mLoadDexInfo;
    }

    public static String getAppTag() {
        return mAppTag;
    }

    public static void setAppTag(String appTag) {
        mAppTag = appTag;
    }

    public static String getChannel() {
        return mChannel;
    }

    /**
     * Takes any string, null included; LockService passes a manifest meta-data value here, which
     * is null when that key is absent.
     */
    public static void setChannel(String channel) {
        mChannel = channel;
    }

    // 默认的目录获取方式
    private static IDirGetter mIDirGetter = new DefDirGetter();

    /**
     * Replacing this changes how every later getDir call resolves, such as LockService's
     * lockscreen directory; TestActivity swaps in StorageDirGetter this way.
     */
    public static void setDirGetter(IDirGetter dirGetter) {
        mIDirGetter = dirGetter;
    }

    public static IDirGetter getDirGetter() {
        return mIDirGetter;
    }

    // 默认的 SharedPreferences 获取方式
    private static ISharedPreferencesGetter mISharedPreferencesGetter = new DefSharedPreferencesGetter();

    public static void setISharedPreferencesGetter(ISharedPreferencesGetter sharedPreferencesGetter) {
        mISharedPreferencesGetter = sharedPreferencesGetter;
    }

    public static ISharedPreferencesGetter getSharedPreferencesGetter() {
        return mISharedPreferencesGetter;
    }

}
