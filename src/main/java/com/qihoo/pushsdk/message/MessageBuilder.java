/*
 * Builds outgoing PushMessage objects. Each is created with the short value 5 and its own integer
 * (0, 2, 4, 16 or 17), then filled with string key/value pairs through put. buildTimedMessage
 * works out an expiry in seconds and passes it to buildUploadMessage. That method adds device,
 * brand, network and manufacturer-push data read through AndroidUtils and AppContext. Numbers are
 * turned into strings before they are stored.
 */
package com.qihoo.pushsdk.message;

import android.os.Build;

import com.qihoo.pushsdk.utils.AndroidUtils;
import com.qihoo.pushsdk.utils.AppContext;
import com.qihoo.pushsdk.b.PushConfig;
import com.qihoo.pushsdk.b.StackConfig;
import com.qihoo.pushsdk.f.BindRequest;

public class MessageBuilder {


    /**
     * 构造一个"发送绑定用户"请求消息
    * */
    public static PushMessage buildTimedMessage(BindRequest request, PushConfig config) {
        // This is StackConfig's time in seconds, used as the expiry when config is null; for
        // example 1234567 ms becomes 1234.
        long timestamp = StackConfig.getInstance().getTime() / 1000;
        long expire = timestamp;
        if (config != null) {
            // A non-null config replaces the fallback, and the integer division drops the leftover
            // milliseconds.
            expire = config.getTime() / 1000;
        }
        // request must not be null; its user and sid are read directly.
        return buildUploadMessage(request.getUser(), request.getSid(), String.valueOf(expire));
    }

    /**
     * 构造一个不带参数的控制消息
     * */
    public static PushMessage buildHeartbeatMessage() {
        return new PushMessage((short) 5, 0);
    }

    /**
     * 构造一个SA上报消息
     * */
    public static PushMessage buildSaMessage(String sa) {
        PushMessage message = new PushMessage((short) 5, 17);

        message.put("sa", sa);

        return message;
    }


    public static PushMessage buildDeviceInfoMessage(String token) {
        PushMessage message = new PushMessage((short) 5, 16);

        message.put("dt", token);
        message.put("db", android.os.Build.BRAND);
        message.put("dv", AndroidUtils.getManufactureSdkVersionCode(AppContext.getContext()) + "");
        return message;
    }


    public static PushMessage buildAckMessage(String data) {
        PushMessage message = new PushMessage((short) 5, 4);
        message.put("ack", data);
        return message;
    }

    public static PushMessage buildUploadMessage(String user, String sid, String ts) {
        PushMessage message = new PushMessage((short) 5, 2);
        // User and sid are joined with "@"; a null value becomes the text "null" through string
        // concatenation.
        message.put("u", user + "@" + sid);
        // "ts" holds the current time in milliseconds, while "t" carries the seconds value passed
        // in by the caller.
        message.put("ts", String.valueOf(System.currentTimeMillis()));
        message.put("t", ts);
        message.put("di", AndroidUtils.getDeviceInfo());
        message.put("dv", AndroidUtils.getManufactureSdkVersionCode(AppContext.getContext()) + "");
        message.put("db", android.os.Build.BRAND);
        message.put("net", AndroidUtils.getDetailNetworkTypeCode(AppContext.getContext()) + "");
        message.put("issup", AndroidUtils.isSupportManufacturerPushService(AppContext.getContext())+"");
        return message;
    }
}
