/*
 * Runnable that handles the destroy of one session. It first notifies the session's
 * godSeesDestroyListener. If internal signaling is in mode 2, it then unsubscribes the session's
 * sn through MqttManager. It resets the SessionInfo while holding that object's lock, and finally
 * calls removeRunnableByToken on the static callback proxy with the SessionInfo as the token.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.godsees.MqttManager;
import com.qihoo.videocloud.utils.NetLogger;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$15 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$15(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str) {
        this.this$0 = this$0;
        this.val$session = str;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        // The listener is called before the reset below, so it sees the SessionInfo as it stood at
        // destroy time.
        if (sessionInfo != null && sessionInfo.godSeesDestroyListener != null) {
            NetLogger.i("QHVCNetGodSees", "onSessionDestroy onGodSeesDestroyListener sessionId = " + this.val$session);
            sessionInfo.godSeesDestroyListener.onGodSeesDestroyListener(this.val$session);
        }
        // Cleanup runs even without a destroy listener. The entry stays in sSessionInfoMap and is
        // only reset, unlike the download-complete path, which removes it.
        if (sessionInfo != null) {
            if (QHVCNetGodSees.sUseInternalSignaling == 2) {
                MqttManager.unSubscribe(QHVCNet.sContext, sessionInfo.sn);
            }
            // Resetting while holding the SessionInfo's monitor keeps it from interleaving with
            // other code that locks the same object.
            synchronized (sessionInfo) {
                sessionInfo.reset();
            }
            // The static proxy is checked for null because it may be unset when this runs.
            if (QHVCNetGodSees.sQHVCNetGodSeesCallbackProxy != null) {
                QHVCNetGodSees.sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(sessionInfo);
            }
        }
    }
}
