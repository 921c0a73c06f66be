package com.media.editor.helper;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * Tells the user the network is down.
 */
class NetworkErrorHelper {

    /** Shows the "network disconnected" toast when there is no connection. */
    static void showNetDisconnectIfOffline(Context context) {
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.showShortToast(ResourceUtil.getString(R.string.maybe_net_disconnect));
        }
    }
}
