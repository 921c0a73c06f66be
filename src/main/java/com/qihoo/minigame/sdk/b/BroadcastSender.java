/*
 * Wraps a Bundle in an Intent under the fixed extra key "bundle" and sends it inside this app's
 * process through LocalBroadcastManager.
 */
package com.qihoo.minigame.sdk.b;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastSender {
    public static void sendLocalBroadcast(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        intent.putExtra("bundle", bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
