/*
 * Starts downloading a recorded segment once a signature step reports back through
 * OnCommonListener. onSuccess first calls QHVCNetGodSees.updateCC. It takes name and sign from the
 * result if it is RelaySignData, reads stream type and reconnect limit from options, and
 * handshakes with the device. It then calls GodSees.startDownloadRecordFile. A zero result
 * replaces any SessionInfo under the same session id with a fresh one and reports success. A
 * failure at either the signature step or the start step reaches the OnGodSeesCompletionListener.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.godsees.GodSees;
import com.qihoo.videocloud.utils.QHVCToolUtils;

import java.util.Map;

import net.renrira.videocloud.relaysign.QHVCRelaySign;

    final class StartRecordDownloadListener implements QHVCNetGodSees.OnCommonListener {
         final Map options;
         final String serialNumber, sessionId;
         final int deviceChannelNo;
         final String userTokenFinal;
         final long startTimeMs, endTimeMs;
         final String userId, deviceId;
         final String destMp4FileName;
         final  QHVCNetGodSees.OnGodSeesCompletionListener completionListener;

        StartRecordDownloadListener(Map options, String serialNumber, String sessionId, int  deviceChannelNo, String userTokenFinal, long startTimeMs, long endTimeMs, String userId, String deviceId, String destMp4FileName, QHVCNetGodSees.OnGodSeesCompletionListener l){
         this.options = options;
         this.serialNumber = serialNumber;
         this.sessionId = sessionId;
         this.deviceChannelNo = deviceChannelNo;
         this.userTokenFinal = userTokenFinal;
         this.startTimeMs = startTimeMs;
         this.endTimeMs = endTimeMs;
         this.userId = userId;
         this.deviceId = deviceId;
         this.destMp4FileName = destMp4FileName;
         this.completionListener = l;
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            if (this.completionListener != null) {
                this.completionListener.onFailed(errCode, errMsg);
            }
        }

        @Override
        public void onSuccess(String params, Object o) {
            QHVCNetGodSees.updateCC();
            String msName = "";
            String msSign = "";
            // Any other object, or null, leaves name and sign as empty strings, and the download
            // still starts with them.
            if (o != null && o instanceof QHVCRelaySign.RelaySignData) {
                QHVCRelaySign.RelaySignData relaySignData = (QHVCRelaySign.RelaySignData)o;
                msName = relaySignData.getSname();
                msSign = relaySignData.getSign();
            }

            // Defaults are stream type 1 and 3 reconnects, and each key falls back on its own. For
            // example, options holding only the reconnect key with value 5 give streamType 1 and
            // maxReconnectCount 5.
            int streamType = 1, maxReconnectCount = 3;
            if (options != null && !options.isEmpty()) {
                streamType = QHVCToolUtils.objectToInt(
                        options.get("QHVC_NET_GODSEES_KEY_STREAM_TYPE"), 1);
                maxReconnectCount = QHVCToolUtils.objectToInt(
                        options.get("QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT"), 3);
            }
            QHVCNetGodSees.handShake(serialNumber);
            int ret = GodSees.startDownloadRecordFile(sessionId, serialNumber, deviceChannelNo,
                    streamType, userTokenFinal, startTimeMs, endTimeMs, maxReconnectCount,
                    userId, msName, deviceId, msSign, destMp4FileName);

            // The download starts regardless, but the session map is updated only when a
            // completion listener is set.
            if (completionListener != null) {
                if (ret == 0) {
                    // The previous entry for this id is removed and handed to the proxy's
                    // removeRunnableByToken. A fresh SessionInfo holding only the serial number
                    // replaces it, so the new entry starts with no listeners.
                    QHVCNetGodSees.SessionInfo existedInfo = QHVCNetGodSees.sSessionInfoMap.remove(sessionId);
                    if (existedInfo != null) {
                        if (QHVCNetGodSees.sQHVCNetGodSeesCallbackProxy != null) {
                            QHVCNetGodSees.sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(existedInfo);
                        }
                    }
                    QHVCNetGodSees.SessionInfo sessionInfo = new QHVCNetGodSees.SessionInfo();
                    sessionInfo.sn = serialNumber;
                    QHVCNetGodSees.sSessionInfoMap.put(sessionId, sessionInfo);
                    completionListener.onSuccess();
                } else {
                    completionListener.onFailed(ret, "startDownloadRecordFile failed!");
                }
            }
        }
    }
