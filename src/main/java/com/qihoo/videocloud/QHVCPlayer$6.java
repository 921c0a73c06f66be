package com.qihoo.videocloud;

import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.utils.PlayerLogger;

/**
 * Falls back from hardware to software decoding after the hardware decoder is reported
 * unsupported, then restarts.
 */
class QHVCPlayer$6 implements Runnable {
    final long para2;
    final QHVCPlayer qhvcPlayer;

    QHVCPlayer$6(QHVCPlayer qhvcPlayer, long j) {
        this.qhvcPlayer = qhvcPlayer;
        this.para2 = j;
    }

    @Override
    public void run() {
        PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT stop");
        // Resumes from the requested seek point, except for code -807, where the current playback
        // position is used.
        int pos = this.qhvcPlayer.mSeekTo;
        if (this.para2 == -807) {
            pos = this.qhvcPlayer.getCurrentPosition();
        }
        // The failed session is closed in stats before a new one is started under a derived id.
        QHVCPlayer.statsSessionStop(this.qhvcPlayer.mSessionId, false, this.qhvcPlayer.mHwDecode, this.qhvcPlayer.mMediaInfoMap, this.qhvcPlayer.mStatsMap, this.qhvcPlayer.mAverageBitrate, this.qhvcPlayer.mAverageFps);
        try {
            try {
                this.qhvcPlayer.stop(0);
            } catch (IllegalStateException e) {
                Logger.e("QHVCPlayer", e.getMessage());
            }
            this.qhvcPlayer.setDecoderMode(10);
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer setDecoderMode(LIVECLOUD_SOFT_DECODE_MODE) seekValue = " + pos);
            if (this.qhvcPlayer.mInBackground) {
                try {
                    this.qhvcPlayer.disableRender(true);
                } catch (IllegalStateException e2) {
                    Logger.e("QHVCPlayer", e2.getMessage());
                }
                PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer setInBackground(true)");
            }
            this.qhvcPlayer.mSeekTo = pos;
            // The suffix marks the restarted session as a hardware-failure retry; it always
            // derives from the initial id, so repeats do not stack suffixes.
            this.qhvcPlayer.mSessionId = this.qhvcPlayer.mSessionIdInitValue + "__hw_failed";
            this.qhvcPlayer.statsSessionStart(this.qhvcPlayer.mSessionId);
            // Locked on the player so the three restart flags change together.
            synchronized (this.qhvcPlayer) {
                this.qhvcPlayer.mPreStartStatus.isNeedStartNativeEngine = true;
                this.qhvcPlayer.mPreStartStatus.isAlreadySetSurface = false;
                this.qhvcPlayer.mPreStartStatus.isInternalReStart = true;
            }
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT ----> query surface ---> restart");
            // Message 112 queries the surface again and restarts with these flags.
            this.qhvcPlayer.sendMsg(112);
        } catch (IllegalStateException e3) {
            Logger.e("QHVCPlayer", e3.getMessage());
        }
    }
}
