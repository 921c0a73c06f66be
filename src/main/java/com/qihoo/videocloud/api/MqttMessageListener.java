/*
 * Handles MQTT client events for the signalling channel. Connect success and connect failure
 * report to the OnGodSeesCompletionListener only while the shared
 * QHVCNetGodSees.isGodSeesServicesCallBacked flag is unset; ConnectWaitTimeoutHandler also sets
 * that flag. Both then cancel the pending timeout message 1000 and drop the handler reference.
 * Incoming messages are decrypted, parsed as JSON and routed by their model field: netsdk goes to
 * GodSees.receiveSignalingMessages, and anything else goes to each registered signalling listener
 * under the QHVCNetGodSees class lock. Other events are only logged or ignored.
 */
package com.qihoo.videocloud.api;

import android.text.TextUtils;

import com.qihoo.videocloud.godsees.GodSees;
import com.qihoo.videocloud.mqtt.MqttHelper;
import com.qihoo.videocloud.utils.NetLogger;

import org.json.JSONException;
import org.json.JSONObject;

    final class MqttMessageListener implements MqttHelper.MsgListener {
        private static final String TAG = "QHVCNetGodSees";

        final QHVCNetGodSees.OnGodSeesCompletionListener completionListener;

        MqttMessageListener(QHVCNetGodSees.OnGodSeesCompletionListener l) {
            this.completionListener = l;
        }

        @Override
        public void onConnectComplete(boolean reconnect, String serverURI) {
            NetLogger.d("jbb", "mqtt onConnectComplete");
            // A set flag means the timeout or an earlier connect event already reported, so a
            // reconnect does not notify the listener again.
            if (!QHVCNetGodSees.isGodSeesServicesCallBacked) {
                if (completionListener != null) {
                    NetLogger.i(TAG, "OnGodSeesCompletionListener "
                            + "onSuccess. sUseInternalSignaling: true.");
                    completionListener.onSuccess();
                }
            }

            // The flag is set even without a listener. Nulling the handler after removing message
            // 1000 makes later connect events skip this cleanup.
            QHVCNetGodSees.isGodSeesServicesCallBacked = true;
            if (QHVCNetGodSees.servicesCallbackCheckHander != null) { // remove message on handler
                QHVCNetGodSees.servicesCallbackCheckHander.removeMessages(1000);
                QHVCNetGodSees.servicesCallbackCheckHander = null;
            }
        }

        @Override
        public void onConnectFail(Throwable e) {
            // Starts empty so that a null throwable still yields a string. Note that getMessage
            // itself can return null.
            String errString = "";
            if (e != null) {
                errString = e.getMessage();
            }

            NetLogger.i(TAG, "mqtt onConnectFail:" + errString);
            if (!QHVCNetGodSees.isGodSeesServicesCallBacked) {
                if (completionListener != null) {
                    NetLogger.i(TAG, "OnGodSeesCompletionListener "
                            + "onFailed. errmsg: " + errString
                            + ", sUseInternalSignaling: true.");
                    // Code 104 marks a connect failure, distinct from the 105 the timeout handler
                    // reports.
                    completionListener.onFailed(104, errString);
                }
            }
            QHVCNetGodSees.isGodSeesServicesCallBacked = true;
            if (QHVCNetGodSees.servicesCallbackCheckHander != null) { // remove message on handler
                QHVCNetGodSees.servicesCallbackCheckHander.removeMessages(1000);
                QHVCNetGodSees.servicesCallbackCheckHander = null;
            }
        }

        @Override
        public void onConnectLost(String cause) {
            NetLogger.d(TAG, "mqtt onConnectLost "+ " cause:" + cause);
        }

        @Override
        public void onUnsubscribe(boolean reconnect, String[] topic, String msg) {

        }

        @Override
        public void onSubscribeSucc(boolean reconnect, String topic, int grantedQos) {
            NetLogger.i(TAG, "mqtt " + " subcribeTopic success reconnect: "
                    + reconnect + ", topic: " + topic + ",grandQos: " + grantedQos);
        }

        @Override
        public void onSubscribeFail(boolean reconnect, String topic, int grantedQos, String msg) {
            NetLogger.i(TAG, " mqtt " + " subcribeTopic failed"
                    + reconnect + ", topic: " + topic + ",grandQos: " + grantedQos
                    + ", msg: " + msg);
        }

        @Override
        public void onMessageArrived(String topic, String msg) {
            // Null or empty messages are dropped silently.
            if (!TextUtils.isEmpty(msg)) {
                try {
                    topic.indexOf("|");
                    NetLogger.d(TAG, "onMessageArrived: streamSecurity mqtt消息：" + msg);
                    // The model field is read from the decrypted text, and both routes receive the
                    // decrypted string.
                    msg = QHVCNetGodSees.decryptSignallingData(msg);
                    JSONObject jsonObject = new JSONObject(msg);
                    // getString throws JSONException when model is absent; that is logged below
                    // and the message is dropped.
                    String model = jsonObject.getString("model");
                    if (TextUtils.equals(model, "netsdk")) {
                        GodSees.receiveSignalingMessages(msg);
                    } else {
                        // This is the same lock SignallingSendDataSender holds while sending, so a
                        // slow listener also delays outgoing sends.
                        synchronized (QHVCNetGodSees.class) {
                            for (QHVCNetGodSees.OnGodSeesSignallingReceiveDataListener listener : QHVCNetGodSees.sOnGodSeesSignallingReceiveDataListeners) {
                                NetLogger.i(TAG, "mqtt on message receive. call listener: "
                                        + listener);
                                listener.onGodSeesSignallingReceiveData(msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    NetLogger.e(TAG, "mqtt on message receive. ex: " + e.getMessage());
                } catch (Throwable throwable) {
                    NetLogger.e(TAG, "mqtt on message receive. throwable: " + throwable.getMessage());
                }
            }
        }

        @Override
        public void onDeliveryComplete(String topic, String msg) {

        }

        @Override
        public void onDisconnect(boolean reconnect, Throwable err) {
            NetLogger.i(TAG, "mqtt " + "onDisconnect, status: " + reconnect
                    + ", throwable : " + (err != null ? err.getMessage() : ""));
        }
    }
