/*
 * Android service that hosts the lockscreen runtime. On creation it reads the channel from the
 * app's manifest meta-data into FrameworkCfg, has LockscreenSDK check the class loader for the
 * service dex, and then runs the SDK's create hook with that channel. Start and destroy calls are
 * forwarded to LockscreenSDK. For one channel value, each start first makes sure the bundled
 * lockscreen.zip asset has been unpacked into the lockscreen directory before the SDK sees the
 * intent.
 */
package com.velvotia.framework.lockscreen.common;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.framework.util.FileUtil;

import java.io.File;
import java.io.InputStream;

public class LockService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // If the meta-data bundle is missing, the exception is swallowed and the channel keeps its
        // earlier value, empty by default; if only the key is missing, the channel becomes null.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            FrameworkCfg.setChannel(appInfo.metaData.getString("IBIMUYUCHANNEL"));
        } catch (Exception e) {
        }

        LockscreenSDK
                .checkDexClassLoader(getApplicationContext(), "serviceDex",
                        "com.velvotia.lockscreen.common.LockscreenInterfaceImpl");
        // Runs after the dex check and receives the channel that was just stored.
        LockscreenSDK.serviceOnCreate(FrameworkCfg.getChannel(), this);
    }

    /**
     * The "success" flag file limits unpacking to one successful run. Any existing contents are
     * deleted first, and a failed or throwing unzip writes no flag, so the next start retries from
     * a clean directory. The intent is changed in place, so the "enable" param reaches
     * serviceOnStartCommand.
     */
    private void checkFile(Intent intent) {

        File lockDir = FrameworkCfg.getDirGetter().getDir(this,
                FrameworkCfg.LOCKSCREEN_DIR);
        String flagPath = lockDir.getAbsolutePath() + "/" + "success";
        File flag = new File(flagPath);
        // 判断 是否已初始化过了
        if (!flag.exists()) {
            // 初始化
            try {
                FileUtil.deleteFile(lockDir);
                FileUtil.mkdirs(lockDir);
                InputStream isStream = getResources().getAssets()
                        .open("lockscreen.zip");
                boolean result = FileUtil.unzipFile(isStream, lockDir);

                if (result) {
                    // 解压完成后写入标记文件, 并启用锁屏
                    FileUtil.createNewFile(flag);
                    intent.putExtra("param", "enable");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if ("lingge_overseas".equals(FrameworkCfg.getChannel())) {
            checkFile(intent);
        }

        // The SDK's return value becomes this service's restart mode, and the SDK receives any
        // param extra that checkFile added.
        return LockscreenSDK.serviceOnStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockscreenSDK.serviceOnDestroy();
    }
}
