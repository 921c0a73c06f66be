package com.qihoo.videocloud;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;

/**
 * Applies the display's transform to a snapshot and hands the result back through posted messages.
 */
class QHVCPlayer$3 implements SurfaceTextureEGLSurface.SurfaceTextureSnapshotListener {
    final QHVCPlayer qhvcPlayer;
    final IQHVCPlayerAdvanced.QHVCSnapshotListener snapshotListener;

    QHVCPlayer$3(QHVCPlayer player, IQHVCPlayerAdvanced.QHVCSnapshotListener listener) {
        this.qhvcPlayer = player;
        this.snapshotListener = listener;
    }

    @Override
    public void onError(int what, String msg) {
        PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "snapshot egl_surface err=" + what + ", msg=" + msg);
        // Errors are forwarded on the message thread, not the EGL callback thread.
        this.qhvcPlayer.postMsg(new QHVCPlayer$3$2(this, what, msg));
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "snapshot egl_surface bitmap=" + bitmap);
        long start = System.currentTimeMillis();
        Matrix matrix;
        // With no display, or one that is not a View, the matrix is built from null.
        if (this.qhvcPlayer.mCurrentDisplay == null || !(this.qhvcPlayer.mCurrentDisplay instanceof View)) {
            matrix = this.qhvcPlayer.getTransformMatrix(null);
        } else {
            matrix = this.qhvcPlayer.getTransformMatrix((View) this.qhvcPlayer.mCurrentDisplay);
        }
        // A null matrix means the bitmap is delivered as captured; otherwise a filtered,
        // transformed copy replaces it.
        if (matrix != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "snapshot egl_surface transform bitmap=" + bitmap + ", time=" + (System.currentTimeMillis() - start));
        PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "snapshot egl_surface scale bitmap=" + bitmap + ", time=" + (System.currentTimeMillis() - start));
        this.qhvcPlayer.postMsg(new QHVCPlayer$3$1(this, bitmap));
    }
}
