/*
 * Reports a download URL once the MQTT topic subscription made for it settles. On success it first
 * calls QHVCNetGodSees.handShake with the device serial number, then gives the listener code 0 and
 * the URL. On failure it gives code -1 with the same URL. The URL string is delivered in both
 * cases, so only the code tells them apart.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.godsees.MqttManager;
import com.qihoo.videocloud.utils.NetLogger;

    final class DownloadUrlSubscribeListener implements MqttManager.onSubscribeListener {
        private static final String TAG = "QHVCNetGodSees";

        final String url, serialNumber;
        final QHVCNetGodSees.onGetDeviceFileDownloadUrlListener downloadUrlListener;

        DownloadUrlSubscribeListener(String url, String serialNumber,
                                     QHVCNetGodSees.onGetDeviceFileDownloadUrlListener l) {
            this.url = url;
            this.serialNumber = serialNumber;
            downloadUrlListener = l;
        }

        @Override
        public void onSubscribeFail(String topic, int grantedQos, String msg) {
            NetLogger.v(TAG,
                    "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey onSubscribeFail " +
                            "and sUseInternalSignaling, topic : " + topic + ", grandQos: "
                            + grantedQos + ", msg: " + msg + ", url: " + url);
            if (downloadUrlListener != null) {
                downloadUrlListener.onCompletion(-1, url);
            }
        }

        @Override
        public void onSubscribeSucc(String topic, int grantedQos) {
            NetLogger.v(TAG,
                    "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey onSubscribeSucc " +
                            "and sUseInternalSignaling, topic : " + topic
                            + ", grandQos: " + grantedQos + ", url: " + url);
            // The handshake is sent before the listener hears success, so anything the caller does
            // on code 0 runs after it.
            QHVCNetGodSees.handShake(serialNumber);
            if (downloadUrlListener != null) {
                downloadUrlListener.onCompletion(0, url);
            }
        }
    }
