package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /** The message goes to the log too, where a run without a screen reads it. */
    public static void show(Context context, String msg, int duration) {
        Log.i("TToast", msg);
        // Toast needs a thread with a Looper. The log line above is written even when the toast is
        // not shown.
        Toast.makeText(context, msg, duration).show();
    }
}
