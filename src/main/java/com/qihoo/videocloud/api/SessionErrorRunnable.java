/*
 * Deferred task that reports an error code to a session's errorListener, looked up by session id
 * in QHVCNetGodSees.sSessionInfoMap when it runs. A missing session or listener means nothing is
 * reported. proxy is kept but unused here.
 */
package com.qihoo.videocloud.api;

class SessionErrorRunnable implements Runnable {
         final String sessionId;
         final int errCode;
         final QHVCNetGodSees.QHVCNetGodSeesCallbackProxy proxy;

        SessionErrorRunnable(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy p, String sid, int error){
            proxy = p;
            sessionId = sid;
            errCode = error;
        }

        @Override
        public void run() {

            QHVCNetGodSees.SessionInfo sessionInfo = QHVCNetGodSees.sSessionInfoMap.get(sessionId);
            if (sessionInfo != null && sessionInfo.errorListener != null) {
                sessionInfo.errorListener.onGodSeesError(sessionId, errCode);
            }
        }
    }
