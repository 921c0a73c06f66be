/*
 * Adapts a signature result to the generic OnCommonListener. Failures pass through unchanged;
 * success becomes onSuccess with an empty params string and the RelaySignData as the object.
 */
package com.qihoo.videocloud.api;

import net.renrira.videocloud.relaysign.QHVCRelaySign;

    final class SignForCommonCallback
            implements QHVCNetGodSees.OnpreVerifySignatureCompletionListener<QHVCRelaySign.RelaySignData> {
        private final QHVCNetGodSees.OnCommonListener l;

        SignForCommonCallback(QHVCNetGodSees.OnCommonListener onCommonListener) {
            l = onCommonListener;
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            if (l != null) {
                l.onFailed(errCode, errMsg);
            }
        }

        @Override
        public void onSuccess(QHVCRelaySign.RelaySignData relaySignData) {
            if (l != null) {
                // StartRecordDownloadListener reads this object back as RelaySignData and falls
                // back to an empty name and sign for anything else.
                l.onSuccess("", relaySignData);
            }
        }
    }
