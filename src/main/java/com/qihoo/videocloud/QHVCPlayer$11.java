package com.qihoo.videocloud;

import android.graphics.SurfaceTexture;

import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.utils.PlayerLogger;

/**
 * Links the recorder's texture to the player's EGL surface so recorded frames come from the player
 * output.
 */
class QHVCPlayer$11 implements QHVCRecorderSDK.SurfaceTextureListener {
    final QHVCPlayer qhvcPlayer;

    QHVCPlayer$11(QHVCPlayer player) {
        this.qhvcPlayer = player;
    }

    @Override
    public void onFrameAvailable() {
        PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCRecorderSDK onFrameAvailable ");
    }

    @Override
    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
        PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCRecorderSDK onSurfaceTextureCreated");
        // Wait until the player's EGL surface exists before attaching the record surface
        while (this.qhvcPlayer.mSurfaceTextureEGLSurface == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.qhvcPlayer.mSurfaceTextureEGLSurface.setRecordSurface(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCRecorderSDK onSurfaceTextureDestroyed ");
    }
}
