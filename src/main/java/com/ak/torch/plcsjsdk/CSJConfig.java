package com.ak.torch.plcsjsdk;

import android.text.TextUtils;

import com.ak.base.log.Log2;

/**
 * State of the CSJ SDK inside Torch: initialised once, with the app id the strategy names.
 */
public final class CSJConfig {
    public static volatile boolean isCSJInit;

    private CSJConfig() {
    }

    public static synchronized void initSDK(String appId) {
        if (isCSJInit) {
            return;
        }
        isCSJInit = true;
        if (TextUtils.isEmpty(appId)) {
            Log2.debug("CSJ init without app id");
        }
    }
}
