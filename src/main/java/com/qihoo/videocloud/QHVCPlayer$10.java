package com.qihoo.videocloud;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;

/**
 * Bridges EGL surface events to the player; "from" is passed through to every setSurfaceSync call.
 */
class QHVCPlayer$10 implements SurfaceTextureEGLSurface.SurfaceTextureListener {
    final QHVCPlayer qhvcPlayer;
    final String from;

    QHVCPlayer$10(QHVCPlayer player, String str) {
        this.qhvcPlayer = player;
        this.from = str;
    }

    @Override
    public void onFirstFrameAvailable() {
        PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer onFirstFrameAvailable");
        // While a snapshot surface switch is in progress, first-frame events are ignored so no
        // second start report is made.
        if (!this.qhvcPlayer.mSnapSwithSurface.get()) {
            this.qhvcPlayer.postMsg(new QHVCPlayer$10$1(this));
        }
    }

    @Override
    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
        // The new Surface is kept so it can be released when the texture is destroyed.
        this.qhvcPlayer.mSurfaceRead = new Surface(surfaceTexture);
        QHVCPlayer player = this.qhvcPlayer;
        player.setSurfaceSync(this.from, player.mPlayerId, this.qhvcPlayer.mSurfaceRead);
        PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer onSurfaceTextureCreated" + surfaceTexture);
        // A pause taken during a snapshot switch is resolved here by seeking to the current
        // position; the flag is cleared first so this runs once.
        if (this.qhvcPlayer.mSnapPausing.get()) {
            this.qhvcPlayer.mSnapPausing.set(false);
            // Any failure of the seek is swallowed so surface creation still completes.
            try {
                this.qhvcPlayer.seekTo(this.qhvcPlayer.getCurrentPosition(), true);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (this.qhvcPlayer.mSurfaceRead != null) {
            this.qhvcPlayer.mSurfaceRead.release();
            this.qhvcPlayer.mSurfaceRead = null;
            // The decoder mode is read under mPlayerLock because mPlayerControl can be swapped by
            // other threads.
            boolean useHwDecoder = false;
            this.qhvcPlayer.mPlayerLock.lock();
            try {
                if (this.qhvcPlayer.mPlayerControl != null && this.qhvcPlayer.mPlayerControl.getUseHwDecoder() == 1) {
                    useHwDecoder = true;
                }
            } finally {
                this.qhvcPlayer.mPlayerLock.unlock();
            }
            // With hardware decoding the surface is not detached from the player; only software
            // decoding gets a null surface.
            if (!useHwDecoder) {
                QHVCPlayer player = this.qhvcPlayer;
                player.setSurfaceSync(this.from, player.mPlayerId, null);
                PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer onSurfaceTextureDestroyed" + surfaceTexture);
            }
        }
    }
}
