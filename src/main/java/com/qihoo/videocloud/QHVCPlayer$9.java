package com.qihoo.videocloud;

import com.qihoo.livecloud.utils.PlayerLogger;

/**
 * Posted with a delay; buffering start is reported to listeners only once this runs.
 */
class QHVCPlayer$9 implements Runnable {
    final QHVCPlayer qhvcPlayer;

    QHVCPlayer$9(QHVCPlayer player) {
        this.qhvcPlayer = player;
    }

    @Override
    public void run() {
        PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "buffering start event. notify delay: " + this.qhvcPlayer.bufferingEventNotifyDelayMS);
        // Set before notifying so later buffering-end handling can see a start was sent.
        this.qhvcPlayer.isBufferingEventNotify = true;
        this.qhvcPlayer.mListenerInfo.onBufferingEventStartSafeCall();
    }
}
