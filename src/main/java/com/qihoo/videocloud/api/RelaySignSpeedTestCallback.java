/*
 * Handles a relay-signature result. On success the data is stored in LicenseManager under the
 * product id and serial number, then passed to the listener. If it is not null,
 * QHVCNetGodSees.startSpeedTest is called with its sname and sign. A failure is only logged and
 * forwarded.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.utils.NetLogger;

import net.renrira.videocloud.relaysign.LicenseManager;
import net.renrira.videocloud.relaysign.QHVCRelaySign;

final class RelaySignSpeedTestCallback implements QHVCRelaySign.ResultCallback<QHVCRelaySign.RelaySignData> {
        private static final String TAG = "QHVCNetGodSees";

        final String productId;
        final String serialNumber;
        final QHVCNetGodSees.OnpreVerifySignatureCompletionListener listener;

        RelaySignSpeedTestCallback(String productId, String serialNumber,
                                   QHVCNetGodSees.OnpreVerifySignatureCompletionListener listener) {
            this.productId = productId;
            this.serialNumber = serialNumber;
            this.listener = listener;
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            NetLogger.w(TAG, "QHVCNetGodSees,godSeesGetRelaySign "  + " onFailed: " + " errCode:" + errCode + " , errMsg:" + errMsg);
            if (listener != null) {
                listener.onFailed(errCode, errMsg);
            }
        }

        @Override
        public void onSuccess(QHVCRelaySign.RelaySignData relaySignData) {
            // addElement receives the data even when it is null. Caching and the listener call
            // both happen before the speed test starts.
            LicenseManager.getInstance().addElement(productId, serialNumber, relaySignData);
            NetLogger.i(TAG, "QHVCNetGodSees,godSeesGetRelaySign, " + "onSuccess RelaySignData: "
                    + (relaySignData == null ? "null":relaySignData.toString()));
            if (listener != null) {
                listener.onSuccess(relaySignData);
            }

            // Without data there is no sname or sign to test with, so the speed test is skipped
            // and only an error is logged.
            if (relaySignData != null) {
                QHVCNetGodSees.startSpeedTest(productId, serialNumber,
                        relaySignData.getSname(), relaySignData.getSign());
            } else {
                NetLogger.e(TAG, "QHVCNetGodSees,startSpeedTest failed, RelaySignData is NULL.");
            }
        }
    }
