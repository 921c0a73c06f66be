// Stand-in for OPPO's ColorOS push SDK (com.coloros.mcssdk): no OPPO push service runs here.
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;

/**
 * OPPO's push client. The OPPO push service is not on this device, so push is not supported
 * and registering answers with an error code.
 */
public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        if (callback != null) {
            callback.onRegister(-1, null);
        }
    }

    public void unRegister() {
    }

    public int getPushVersionCode() {
        return 0;
    }
}
