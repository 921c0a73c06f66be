/*
 * Stand-in for the socialize SDK's carrier one-tap ("quick login") check. The carriers' one-tap
 * services cannot be had, so the check always answers that quick login is not available.
 */
package com.qihoo.socialize.quick.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class QucQuickCloudCheck {

    /** Told whether one-tap login can be offered on this device. */
    public interface CheckCallback {
        void onCheckResult(boolean available);
    }

    public static void a(Activity activity, final CheckCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckResult(false);
            }
        });
    }
}
