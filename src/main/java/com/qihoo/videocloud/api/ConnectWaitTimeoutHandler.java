/*
 * Turns an unanswered MQTT connect wait into a failure. When message 1000 arrives and no connect
 * outcome has been reported yet, it sets the shared QHVCNetGodSees.isGodSeesServicesCallBacked
 * flag and reports error 105 to the completion listener.
 */
package com.qihoo.videocloud.api;

import android.os.Handler;
import android.os.Message;

import com.qihoo.videocloud.utils.NetLogger;

    final class ConnectWaitTimeoutHandler implements Handler.Callback {
        final QHVCNetGodSees.OnGodSeesCompletionListener completionListener;

        ConnectWaitTimeoutHandler(QHVCNetGodSees.OnGodSeesCompletionListener l) {
            this.completionListener = l;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Checking the shared flag keeps a late timeout silent once MqttMessageListener has
            // already set it on connect success or failure.
            if (msg.what == 1000 && !QHVCNetGodSees.isGodSeesServicesCallBacked) {
                QHVCNetGodSees.isGodSeesServicesCallBacked = true;
                // timeout and no callback, do onFailed callback
                if (completionListener != null) {
                    NetLogger.d("jbb", "mqtt connect wait timeout completionListener.onFailed");
                    completionListener.onFailed(105, "mqtt connect wait timeout");
                }
            }
            // Returning true marks every message as handled, including ones other than 1000.
            return true;
        }
    }
