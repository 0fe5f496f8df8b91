/*
 * Manual test screen for the lockscreen framework. On creation it scans a lockscreen folder on
 * external storage, shows the file names in a list, and applies the tapped entry as the
 * lockscreen. The cancel button disables the lockscreen, and the apply button has an empty
 * handler. getData fills two parallel lists of paths and names whose indices match, and the click
 * handler depends on that. testThemeAndDexUtils switches FrameworkCfg to storage-based directories
 * and logs the results of resolving and applying the main dex.
 */
package com.velvotia.framework.testlib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.velvotia.lockscreen.R;
import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.framework.dirgetter.StorageDirGetter;
import com.velvotia.framework.lockscreen.common.Lockscreen;
import com.velvotia.framework.pub.LoadDexInfo;
import com.velvotia.framework.util.LogEx;
import com.velvotia.framework.util.ThemeAndDexUtils;

import java.io.File;
import java.util.ArrayList;

public class TestActivity extends Activity {

    /**
     * Parallel to mLockNameList: index i in both lists refers to the same file. Each getData call
     * replaces both lists.
     */
    private ArrayList<String> mLockFileList;
    private ArrayList<String> mLockNameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        ListView listView = findViewById(R.id.lock_list);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_expandable_list_item_1, getData()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // position indexes the adapter's data, which is mLockNameList, so the same index
                // selects the matching path in mLockFileList.
                Lockscreen.applyLockscreen(
                        TestActivity.this.getApplicationContext(),
                        mLockFileList.get(position), mLockNameList.get(position));
                Toast.makeText(getApplicationContext(), "设置锁屏成功",
                        Toast.LENGTH_SHORT).show();

            }
        });

        Button apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });

        Button cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lockscreen.disableLockscreen(TestActivity.this
                        .getApplicationContext());
            }
        });
    }

    private ArrayList<String> getData() {
        mLockNameList = new ArrayList<String>();
        mLockFileList = new ArrayList<String>();
        // Lists only the direct children of <external storage>/lockscreen. For example, with
        // a.zip, a_info.zip and a subfolder present, only a.zip is added.
        File lockRes = new File(Environment.getExternalStorageDirectory()
                + "/lockscreen");
        File[] subFiles = lockRes.listFiles();
        // listFiles returns null when the folder is missing or is not a directory; in that case
        // the empty name list is returned.
        if (subFiles != null) {
            for (File lock : subFiles) {
                if (!lock.getName().endsWith("_info.zip")
                        && !lock.isDirectory()) {
                    mLockFileList.add(lock.getAbsolutePath());
                    mLockNameList.add(lock.getName());
                }
            }
            return mLockNameList;
        } else {
            return mLockNameList;
        }
    }

    // test ThemeAndDexUtils
    public void testThemeAndDexUtils() {
        getData();
        // Replaces the process-wide directory getter, so every later directory lookup uses
        // external storage, including LockService's.
        FrameworkCfg.setDirGetter(new StorageDirGetter());
        LoadDexInfo loadDexinfo = ThemeAndDexUtils.getLoadDexPath(this);
        LogEx.getInstance().e("aaaaa", "loadDexinfo == " + loadDexinfo);
        boolean result = ThemeAndDexUtils.applyMainDexInTheme(this);
        LogEx.getInstance().e("aaaaa", "result == " + result);
    }

}
