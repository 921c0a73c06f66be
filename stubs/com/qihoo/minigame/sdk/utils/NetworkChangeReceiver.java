// Stand-in for the mini-game SDK's NetworkChangeReceiver (com.qihoo.minigame.sdk.utils): told of
// wifi and connectivity changes while a web page is open; logs the new state.
package com.qihoo.minigame.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.util.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d("fw_network", intent.getAction() + " connected=" + NetworkUtil.isConnected(context)
                + " type=" + NetworkUtil.getNetworkType(context));
    }
}
