/*
 * Completes a create-session request once a relay signature is available. The constructor captures
 * the session, device and product parameters. onSuccess passes these, the signature's sname and
 * sign, and the SDK machine id to QHVCNetGodSees.createGodSeesSession. Its result code decides
 * what OnCreateSessionCompletionListener hears: 0 becomes onSuccess(0), and any other value
 * becomes onFailed with that code and an empty message. A signature failure is forwarded to the
 * same listener with its code and message unchanged.
 */
package com.qihoo.videocloud.api;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.videocloud.utils.NetLogger;

import java.util.Map;

import net.renrira.videocloud.relaysign.QHVCRelaySign;

    final class CreateSessionSignCallback
            implements QHVCNetGodSees.OnpreVerifySignatureCompletionListener<QHVCRelaySign.RelaySignData> {
        private static final String TAG = "QHVCNetGodSees";

        /**
         * Request parameters kept for the createGodSeesSession call and for logging. productId,
         * authTime, randomNum and productSign are read only in the log lines here.
         */
        final String productId, serialNumber, sessionId, userId;
        final int sessionType;
        final int deviceChannelNumber;
        final long authTime;
        final int randomNum;
        final String productSign;
        final Map options;
        final QHVCNetGodSees.OnCreateSessionCompletionListener listener;

        CreateSessionSignCallback(String sessionId, String userId, String serialNumber,
                                  int deviceChannelNumber, int sessionType, Map options,
                                  QHVCNetGodSees.OnCreateSessionCompletionListener l,
                                  String productId, long authTime, int randomNum,
                                  String productSign) {
            this.sessionId = sessionId;
            this.userId = userId;
            this.serialNumber = serialNumber;
            this.deviceChannelNumber = deviceChannelNumber;
            this.sessionType = sessionType;
            this.options = options;
            this.listener = l;
            this.productId = productId;
            this.authTime = authTime;
            this.randomNum = randomNum;
            this.productSign = productSign;
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            NetLogger.w(TAG, "QHVCNetGodSees" + "createGodSeesSessionByProductId, " +
                    "godSeesGetRelaySign "  + " onFailed: "
                    + " errCode:" + errCode + ",errMsg:" + errMsg
                    + ", sessionId: " + sessionId);
            if (listener != null) {
                listener.onFailed(errCode, errMsg);
            }
        }

        @Override
        public void onSuccess(QHVCRelaySign.RelaySignData relaySignData) {
            NetLogger.i(TAG, "QHVCNetGodSees " + "createGodSeesSessionByProductId, "
                    + "godSeesGetRelaySign onSuccess, RelaySignData: "
                    + (relaySignData == null ? "null":relaySignData.toString()));

            // The session is created even when listener is null; only the reporting below depends
            // on the listener.
            int ret = QHVCNetGodSees.createGodSeesSession(sessionId,
                    QHVCSdk.getInstance().getConfig().getMachineId(), relaySignData.getSname(),
                    userId, serialNumber, deviceChannelNumber, relaySignData.getSign(),
                    sessionType, 1, options);
            if (listener != null) {
                // Only zero counts as success, so the listener receives 0 as the success value.
                if (ret == 0) {
                    NetLogger.i(TAG, "QHVCNetGodSees "
                            + "createGodSeesSessionByProductId, "  + "createGodSeesSession onSuccess. "
                            + "ret: " + ret + ", productId: " + productId + ", authTime:" + authTime
                            + ", randomNum: " + randomNum + ",productSign:" + productSign
                            + ", sessionId: " + sessionId
                            + ",userId:"+userId
                            + ",sn: "+serialNumber
                            + ",sessionType:" + sessionType);
                    listener.onSuccess(ret);
                } else {
                    // The failure reaches the listener before it is logged, and ret doubles as the
                    // error code.
                    listener.onFailed(ret, "");
                    NetLogger.w(TAG, "QHVCNetGodSees " + "createGodSeesSessionByProductId, "
                            + "createGodSeesSession onFailed: "
                            + " ret:" + ret + " , RelaySignData:" + relaySignData);
                }
            }
        }
    }
