/*
 * Deferred task that tells a session's recordResumeRespondListener about a record resume. The
 * session is looked up in QHVCNetGodSees.sSessionInfoMap at run time, so a session removed before
 * then gets no callback. proxy is not read in run.
 */
package com.qihoo.videocloud.api;

 class RecordResumeRunnable implements Runnable {
        final  QHVCNetGodSees.QHVCNetGodSeesCallbackProxy proxy;
        final  String sessionId;

        RecordResumeRunnable(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy p, String sid){
            proxy = p;
            sessionId = sid;
        }

        @Override
        public void run() {
            QHVCNetGodSees.SessionInfo sessionInfo = QHVCNetGodSees.sSessionInfoMap.get(sessionId);
            if (sessionInfo != null && sessionInfo.recordResumeRespondListener != null) {
                sessionInfo.recordResumeRespondListener.onGodSeesRecordResume(sessionId);
            }
        }
    }
