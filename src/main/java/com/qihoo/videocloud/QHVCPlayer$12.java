package com.qihoo.videocloud;

import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.utils.PlayerLogger;

import java.io.File;

/**
 * Checks the recorded file before reporting success to the outer record listener.
 */
class QHVCPlayer$12 implements QHVCRecorderSDK.RecordResultCallBack {
    final QHVCPlayer qhvcPlayer;
    final File saveFile;

    QHVCPlayer$12(QHVCPlayer player, File file) {
        this.qhvcPlayer = player;
        this.saveFile = file;
    }

    @Override
    public void onRecordSuccess() {
        // Files missing or under 10240 bytes (10 KB) count as failed recordings; the file is
        // deleted and -1 is reported as the error code.
        if (!this.saveFile.exists() || this.saveFile.length() < 10240) {
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "on record success, but file is empty.");
            this.saveFile.delete();
            onRecordFailed(-1);
            return;
        }
        PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "on record success. use hw record= " + this.qhvcPlayer.mUseHdRedord);
        // The listener is optional; with none set, results are only logged.
        if (this.qhvcPlayer.mOnRecordListener != null) {
            this.qhvcPlayer.mOnRecordListener.onRecordSuccess();
        }
    }

    @Override
    public void onRecordFailed(int errorCode) {
        PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "on record failed. use hw record= " + this.qhvcPlayer.mUseHdRedord + "，errCode：" + errorCode);
        if (this.qhvcPlayer.mOnRecordListener != null) {
            this.qhvcPlayer.mOnRecordListener.onRecordFailed(errorCode);
        }
    }
}
