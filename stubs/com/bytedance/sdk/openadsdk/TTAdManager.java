// Stand-in for the ad SDK: the ad service is not rebuilt here; this lets the app's code run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    /**
     * This stub gives fixed text, where the real SDK reports its own version.
     */
    public String getSDKVersion() {
        return "stand-in 1.0";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
