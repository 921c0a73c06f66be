/*
 * Deferred task that delivers a pull-stream success result to the session's verifyTokenListener.
 * The session is looked up in QHVCNetGodSees.sSessionInfoMap when the task runs; if it is gone or
 * has no such listener, the event is dropped. proxy is stored but not read in run.
 */
package com.qihoo.videocloud.api;

 class PullStreamSucceedRunnable implements Runnable {
        final QHVCNetGodSees.QHVCNetGodSeesCallbackProxy proxy;
        final  String sessionId;
        final int result;

        PullStreamSucceedRunnable(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy p, String sid, int i){
            proxy = p;
            sessionId = sid;
            result = i;
        }

        @Override
        public void run() {
            QHVCNetGodSees.SessionInfo sessionInfo = QHVCNetGodSees.sSessionInfoMap.get(sessionId);
            if (sessionInfo != null && sessionInfo.verifyTokenListener != null) {
                sessionInfo.verifyTokenListener.onGodSeesPullStreamSucceed(sessionId, result);
            }
        }
    }
