/*
 * Wraps an MQTT signaling client behind a holder-based singleton. internalSignalingInit creates
 * and initializes MqttManager with the current log flag and registers a callback object. That
 * callback repeats the sign-and-subscribe request on each connection and parses incoming JSON. It
 * then routes each message to OnMessageListener by its "model" and nested "cmd" fields.
 * requestSignallingSendData passes outgoing payloads straight to MqttManager.
 */
package com.qihoo.videocloud.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qihoo.livecloud.tools.Logger;
import com.qihoo.videocloud.godsees.MqttManager;
import com.qihoo.videocloud.mqtt.MqttHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class QHVCNetDevice {

    String TAG = QHVCNetDevice.class.getSimpleName();
    /**
     * Read only inside internalSignalingInit, so enableLog must be called before it for the flag
     * to reach MqttManager.
     */
    private boolean enable_log;

    /**
     * The JVM initializes this nested class, and so builds the instance, on the first getInstance
     * call, with its class initialization lock ensuring that happens once.
     */
    private static class QHVCNetDeviceHolder {
        private static QHVCNetDevice instance = new QHVCNetDevice();
    }

    public static QHVCNetDevice getInstance() {
        return QHVCNetDeviceHolder.instance;
    }

    public QHVCNetDevice() {
        enable_log = false;
    }

    public interface OnMessageListener {
        // 消息的model不是rtcsdk时回调
        void onNetSdkMessage(String topic, String content);

        // 消息的model是rtcsdk，但cmd不是invite_join_room时回调
        void onRtcSdkMessage(String topic, String content);

        // 被邀请加入房间，邀请加入房间信息
        void onRtcInvitedMessage(String roomId, String uid, String invite_id,
                                 String app_name, String app_key, String usign);
    }

    public void enableLog(boolean enable) {
        enable_log = enable;
    }

    /**
     * Always returns 0. Connection results arrive later through the callbacks, and most of them
     * are only logged. The listener may be null, and every dispatch checks it.
     */
    public int internalSignalingInit(@NonNull final Context context,
                                      @NonNull final String appId,
                                      @NonNull final String deviceSerialNumber,
                                      final OnMessageListener listener) {
        MqttManager.create();
        MqttManager.enableLog(enable_log);//enable log
        MqttManager.init(context, appId, new MqttHelper.MsgListener() {

            @Override
            public void onConnectComplete(boolean reconnect, String uri) {
                Logger.i(TAG, "sam, mqtt onConnectComplete, reconnect: " + reconnect + " uri : " + uri);
                // Runs on every completion, including reconnect=true, so the sign-and-subscribe
                // request is issued again after each reconnection.
                MqttManager.requestSignAndSubcribeTopic(appId, deviceSerialNumber);
            }

            @Override
            public void onConnectFail(Throwable throwable) {
                final String msg = (throwable != null) ? throwable.getMessage() : "";
                Logger.i(TAG, "sam, mqtt onConnectFail, : " + msg);
            }

            @Override
            public void onConnectLost(String cause) {
                Logger.i(TAG, "sam, mqtt onConnectLost, cause: " + cause);
            }

            @Override
            public void onDeliveryComplete(String requestId, String requestCmd) {
                Logger.i(TAG, "sam, mqtt onDeliveryComplete, topic: " + requestId + " content: " + requestCmd);
            }

            @Override
            public void onDisconnect(boolean status, Throwable throwable) {
                final String msg = (throwable != null) ? throwable.getMessage() : "";
                Logger.i(TAG, "sam, mqtt onDisconnect, status: " + status + " throwable: " + msg);
            }

            @Override
            public void onMessageArrived(String topic, String content) {
                Logger.i(TAG, "sam, mqtt onMessageArrived, topic: " + topic + " content : " + content);
                // Null or empty payloads are dropped before any parsing.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(content);
                    final String model = resultJson.getString("model");
                    if (TextUtils.equals(model, "rtcsdk")) {
                        final String dataStr = resultJson.getString("data");
                        // "data" carries a JSON object encoded as a string, so it is parsed a
                        // second time.
                        JSONObject dataJson = new JSONObject(dataStr);
                        String cmd = dataJson.getString("cmd");
                        String uid = dataJson.getString("uid");
                        String room_id = dataJson.getString("room_id");
                        String app_name = dataJson.getString("app_name");
                        String app_key = dataJson.getString("appKey");
                        String usign = dataJson.getString("usign");
                        if (!TextUtils.isEmpty(cmd) && cmd.equals("invite_join_room")) {
                            // invite_id is required only for invitations. Other rtcsdk messages
                            // hand the listener the raw topic and full content rather than the
                            // parsed fields.
                            String invite_id = dataJson.getString("invite_id");
                            if (listener != null) {
                                listener.onRtcInvitedMessage(room_id, uid, invite_id, app_name, app_key, usign);
                            }
                        } else {
                            if (listener != null) {
                                listener.onRtcSdkMessage(topic, content);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onNetSdkMessage(topic, content);
                        }
                    }

                } catch (final JSONException ex) {
                    Logger.e(TAG, "mqtt on message receive. ex: " + ex.getMessage());
                } catch (final Throwable throwable) {
                    Logger.e(TAG, "mqtt on message receive. throwable: " + throwable.getMessage());
                }
            }

            @Override
            public void onSubscribeFail(boolean reconnect, String topic, int grantedQos, String msg) {
                Logger.i(TAG, "sam, mqtt onSubscribeFail, reconnect: " + reconnect + " topic: " + topic + " grandQos: " + grantedQos + " msg: " + msg);
            }

            @Override
            public void onSubscribeSucc(boolean reconnect, String topic, int grantedQos) {
                Logger.i(TAG, "sam, mqtt onSubscribeSucc, reconnect: " + reconnect + " topic: " + topic + " grandQos: " + grantedQos);
            }

            @Override
            public void onUnsubscribe(boolean result, String[] topics, String msg) {
                Logger.i(TAG, "sam, mqtt onUnsubscribe, b: " + result + " s: " + msg);
            }
        });
        return 0;
    }

    /**
     * Synchronized on this instance, so concurrent sends through it reach MqttManager.sendData one
     * at a time. The topic is logged as "sn", and the send's return code is passed through
     * unchanged.
     */
    public synchronized int requestSignallingSendData(String topic, String cmd) {
        Logger.i(TAG, "[use internal signaling] requestSignallingSendData sn = " + topic + "data = " + cmd);
        return MqttManager.sendData(topic, cmd);
    }
}
