package org.cocos2dx.javascript.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Readies the ad SDK once at start and hands its TTAdManager to the ad classes.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    // Called from AppActivity.onCreate, before the ad classes' init().
    public static void init(Context context) {
        // This runs on every AppActivity.onCreate, so it runs again whenever the activity is
        // recreated.
        TTAdSdk.init(context);
    }
}
