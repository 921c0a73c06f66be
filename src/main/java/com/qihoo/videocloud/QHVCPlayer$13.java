package com.qihoo.videocloud;

import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;

/**
 * Handles the second player opened during a resolution switch and schedules when the switch takes
 * over.
 */
class QHVCPlayer$13 implements QHVCResolutionMgr.OnSwitchListener {
    final QHVCPlayer qhvcPlayer;

    QHVCPlayer$13(QHVCPlayer qhvcPlayer) {
        this.qhvcPlayer = qhvcPlayer;
    }

    @Override
    public void onError(int what, String url) {
        this.qhvcPlayer.switchResolutionError(what, url);
    }

    @Override
    public void onPlayerOpened(long time, PlayerControl player, int duration, String url) {
        this.qhvcPlayer.statsCount("seq");
        if (this.qhvcPlayer.mResolutionMgr != null) {
            // Status 5 is set before any outcome, including the error paths below.
            this.qhvcPlayer.mResolutionMgr.updateStatus(5);
        }
        if (this.qhvcPlayer.mEventHandler == null || this.qhvcPlayer.mPlayerControl == null) {
            this.qhvcPlayer.switchResolutionError(-1, "");
        } else if (this.qhvcPlayer.isPaused()) {
            this.qhvcPlayer.switchResolutionStopInternal(-100);
        } else if (this.qhvcPlayer.isPlaying()) {
            long now = this.qhvcPlayer.getCurrentPosition();
            // Delay is the new player's position minus the current one, in ms; at a non-default
            // rate it is divided by the rate, e.g. 2000 at rate 2.0 gives 1000.
            long interval = ((long) duration) - now;
            if (!QHVCPlayer.isDefaultPlayBackRate(this.qhvcPlayer.mPlayBackRate)) {
                PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "playback rate: " + this.qhvcPlayer.mPlayBackRate + " old delay: " + interval);
                // The int cast truncates fractions and would overflow for delays past
                // Integer.MAX_VALUE.
                interval = (long) ((int) (((float) interval) / this.qhvcPlayer.mPlayBackRate));
            }
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "second player pos: " + duration + " current pos: " + now + "real switch delay: " + interval);
            if (interval > 0) {
                this.qhvcPlayer.sendMsgDelayed(110, interval);
            } else {
                this.qhvcPlayer.sendMsgDelayed(110, 0);
            }
        } else {
            this.qhvcPlayer.switchResolutionError(-1, "");
        }
    }
}
