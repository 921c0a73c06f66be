/*
 * Deferred task that passes a session's video state string to its videoStateListener. The session
 * is looked up in QHVCNetGodSees.sSessionInfoMap when the task runs; if the session or listener is
 * gone, nothing happens. proxy is not read in run.
 */
package com.qihoo.videocloud.api;

 class VideoStateRunnable implements Runnable {
         final String sessionId;
         final String state;
         final QHVCNetGodSees.QHVCNetGodSeesCallbackProxy proxy;

        VideoStateRunnable(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy p, String sid, String st){
         proxy = p;
         sessionId = sid;
         state = st;
        }

        @Override
        public void run() {

            QHVCNetGodSees.SessionInfo sessionInfo = QHVCNetGodSees.sSessionInfoMap.get(sessionId);
            if (sessionInfo != null && sessionInfo.videoStateListener != null) {
                sessionInfo.videoStateListener.onGodSeesVideoState(sessionId, state);
            }
        }
    }
