// Stand-in for the ad SDK, which no registry serves: the manager that TTAdSdk.init readies.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** No permission needs asking for here. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
