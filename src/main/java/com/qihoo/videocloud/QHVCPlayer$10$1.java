package com.qihoo.videocloud;

import com.qihoo.livecloud.utils.PlayerLogger;

/**
 * Posted from onFirstFrameAvailable; runs on the player's message thread, so the first-frame flag
 * is read and set without locking.
 */
class QHVCPlayer$10$1 implements Runnable {
    final QHVCPlayer$10 listener;

    QHVCPlayer$10$1(QHVCPlayer$10 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.qhvcPlayer.reportPlayStart();
        // Guard makes the first-frame message and timing fire only once per play until
        // mIsFirstFrame is cleared elsewhere.
        if (!this.listener.qhvcPlayer.mIsFirstFrame) {
            PlayerLogger.i("QHVCPlayer", this.listener.qhvcPlayer.mObjTag, "first frame render time=" + (System.currentTimeMillis() - this.listener.qhvcPlayer.mStatBeginTick) + ", url=" + this.listener.qhvcPlayer.mPlayUrl);
            this.listener.qhvcPlayer.sendMsg(105, 2012, 20001);
            this.listener.qhvcPlayer.mIsFirstFrame = true;
            this.listener.qhvcPlayer.mStartRenderTime = System.currentTimeMillis();
            this.listener.qhvcPlayer.dotFirstFrameTime();
        }
    }
}
