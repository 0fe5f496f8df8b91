/* Stand-in for the lock engine (com.zookingsoft), which is not available here: only what the lockscreen code calls. */
package com.zookingsoft.lockscreen.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zookingsoft.engine.a.o;

/**
 * The engine manager. Its lock view is one solid colour with a word; a tap on it calls the
 * registered callback's unLock().
 */
public class e {

    private final Context mContext;

    private com.zookingsoft.engine.interfaces.e mCallback;

    public e(Context context) {
        mContext = context;
    }

    public void a(o bitmapManager) {
    }

    public void a(Context context) {
    }

    public void a(com.zookingsoft.engine.interfaces.e callback) {
        mCallback = callback;
    }

    /** The lock view for the lock files in the given directory. */
    public View a(String dir) {
        TextView view = new TextView(mContext);
        view.setText("Unlock");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF1A237E);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.unLock();
                }
            }
        });
        return view;
    }

    public Decoder d() {
        return new Decoder();
    }

    public Scene e() {
        return new Scene();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public static class Decoder {

        public Bitmap decodeBitmap(String path) {
            return BitmapFactory.decodeFile(path);
        }
    }

    /** The engine's scene: c() starts it as the lock shows, d() stops it on unlock. */
    public static class Scene {

        public void c() {
        }

        public void d() {
        }
    }
}
