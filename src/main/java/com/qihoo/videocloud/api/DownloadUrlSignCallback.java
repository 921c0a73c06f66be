/*
 * Bridges a relay-signature lookup to a request for a device file download URL. The constructor
 * stores the file key, identity, token, byte range and reconnect limit. onSuccess hands these, the
 * signature's sign and the SDK machine id to QHVCNetGodSees.getDeviceFileDownloadUrlWithFileKey
 * along with the same downloadUrlListener, so the URL is reported from that call rather than from
 * here. On signature failure the listener is called directly with the error code and an empty URL.
 */
package com.qihoo.videocloud.api;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.videocloud.utils.NetLogger;

import net.renrira.videocloud.relaysign.QHVCRelaySign;

     final class DownloadUrlSignCallback
            implements QHVCNetGodSees.OnpreVerifySignatureCompletionListener<QHVCRelaySign.RelaySignData> {
         private static final String TAG = "QHVCNetGodSees";

         /**
          * token holds the constructor's msToken argument. rangeStart and rangeEnd are passed
          * through unchanged as the requested range.
          */
         final String fileKey, appId, userId, serialNumber,token;
         final long rangeStart, rangeEnd;
         final int maxReconnectCount;
        final QHVCNetGodSees.onGetDeviceFileDownloadUrlListener downloadUrlListener;

         DownloadUrlSignCallback(String fileKey, String appId, String userId, String serialNumber,String msToken,long rangeStart, long rangeEnd, int maxReconnectCount, QHVCNetGodSees.onGetDeviceFileDownloadUrlListener p){
            this.fileKey = fileKey;
            this.appId = appId;
            this.userId = userId;
            this.serialNumber = serialNumber;
            token = msToken;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            this.maxReconnectCount = maxReconnectCount;
            downloadUrlListener = p;
        }

        /**
         * Failure is logged and passed to downloadUrlListener with an empty URL.
         */
        @Override
        public void onFailed(int errCode, String errMsg) {
            NetLogger.w(TAG, "QHVCNetGodSees，mRelaySignData ==null, getDeviceFileDownloadUrlWithFileKeyByProductId "  + " onFailed, errCode: " + errCode + ", errMsg: " + errMsg);
            if (downloadUrlListener != null) {
                downloadUrlListener.onCompletion(errCode, "");
            }
        }

        @Override
        public void onSuccess(QHVCRelaySign.RelaySignData relaySignData) {

            QHVCNetGodSees.getDeviceFileDownloadUrlWithFileKey(this.fileKey,
                    QHVCSdk.getInstance().getConfig().getMachineId(),this.appId,this.userId,this.serialNumber,relaySignData.getSign(), this.token, this.rangeStart, this.rangeEnd, 1, this.maxReconnectCount, this.downloadUrlListener);
            // This log line is written once the request call returns, not when the URL arrives.
            NetLogger.i(TAG, "QHVCNetGodSees，mRelaySignData == null, getDeviceFileDownloadUrlWithFileKeyByProductId "  + " onSuccess" );

            }
    }
