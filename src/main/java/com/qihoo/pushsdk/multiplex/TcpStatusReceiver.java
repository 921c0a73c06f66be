/*
 * Receives the TCP status broadcast registered by MultiplexingManager and rebuilds the static
 * MultiplexingManager.tcpMessage from the sender's package name and status text. sendKillBroadcast
 * then attaches that text to outgoing kill broadcasts.
 */
package com.qihoo.pushsdk.multiplex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.pushsdk.utils.LogUtils;

class TcpStatusReceiver extends BroadcastReceiver
{
    final MultiplexingManager manager;

    TcpStatusReceiver(MultiplexingManager pluginMultiplexingManager)
    {
        super();
        manager = pluginMultiplexingManager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent == null){
            return;
        }
        final String action = intent.getAction();
        // Any action other than the TCP status action is ignored.
        if (!"360sdk_plugin_push_tcp_status".equals(action)) {
            return;
        }
        //获取当前连接状态
        String pkgName = null;
        String status = null;
        try
        {
            pkgName = intent.getStringExtra("360sdk_plugin_push_tcp_status_pkname_key");
            status = intent.getStringExtra("360sdk_plugin_push_tcp_status_str_key");
        }
        catch (Exception ex)
        {
            LogUtils.d(MultiplexingManager.TAG, "mTCPStatusReceiver try to receive bad data");
            // If the extras cannot be read, the previous tcpMessage is kept unchanged.
            return;
        }

        LogUtils.d(MultiplexingManager.TAG,
                new StringBuilder().append("mTCPStatusReceiver-packname:").append(TextUtils.isEmpty(pkgName) ? "null" : pkgName)
                        .append(" , status: ").append(TextUtils.isEmpty(status) ? "null" : status).toString());

        // The message is reset on every broadcast, so one with neither extra clears the earlier
        // text; package "a.b" with status "ok" gives "TCP消息来自：【a.b】ok".
        MultiplexingManager.tcpMessage = "";
        if (!TextUtils.isEmpty(pkgName)){
            MultiplexingManager.tcpMessage = "TCP消息来自：【" + pkgName + "】";
        }
        if (!TextUtils.isEmpty(status)){
            // A status with no package name gives just the status text.
            MultiplexingManager.tcpMessage += status;
        }
    }
}
