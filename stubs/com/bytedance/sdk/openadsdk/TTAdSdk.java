// Stand-in for the ad SDK, which no registry serves: its entry. Ads here are plain
// solid-colour views, and every answer comes later on the main looper, never inside the call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    /** The log tag under which each load request is written. */
    public static final String TAG = "TTAdSdk";
    /** What a click on the stand-in's ads does: it opens a page, it downloads nothing. */
    static final int INTERACTION_TYPE_PAGE = 3;

    private static TTAdManager adManager;

    /** Nothing is configured here: the context is not needed. */
    public static void init(Context context) {
        adManager = new TTAdManager();
    }

    /** Null until init has run. */
    public static TTAdManager getAdManager() {
        return adManager;
    }

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
