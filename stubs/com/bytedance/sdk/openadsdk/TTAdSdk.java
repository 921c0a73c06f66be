/* Stand-in for the ByteDance CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk: no ad network here, every load answers "no ad". */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
