package com.qihoo.videocloud;

/**
 * Runs the resolution manager teardown with the given reason on the message thread.
 */
class QHVCPlayer$15 implements Runnable {
    final QHVCPlayer qhvcPlayer;
    final int reason;

    QHVCPlayer$15(QHVCPlayer qhvcPlayer, int i) {
        this.qhvcPlayer = qhvcPlayer;
        this.reason = i;
    }

    @Override
    public void run() {
        this.qhvcPlayer.mResolutionMgr.destory(this.reason);
    }
}
