package com.qihoo.videocloud;

import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.utils.PlayerLogger;

/**
 * Closes the player that was replaced by a resolution switch; holding mPlayerLock keeps the close
 * from overlapping other player-control access.
 */
class QHVCPlayer$14 implements Runnable {
    final PlayerControl cacheFirstPlayerCtrl;
    final QHVCPlayer qhvcPlayer;

    QHVCPlayer$14(QHVCPlayer qhvcPlayer, PlayerControl playerControl) {
        this.qhvcPlayer = qhvcPlayer;
        this.cacheFirstPlayerCtrl = playerControl;
    }

    @Override
    public void run() {
        this.qhvcPlayer.mPlayerLock.lock();
        try {
            if (this.cacheFirstPlayerCtrl != null) {
                PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "release switch. first player close: " + this.cacheFirstPlayerCtrl);
                this.cacheFirstPlayerCtrl.close(0);
            }
        } finally {
            this.qhvcPlayer.mPlayerLock.unlock();
        }
    }
}
