// Stand-in for the ad SDK, which no registry serves: the one constant that the project reads.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
