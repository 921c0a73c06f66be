/* Stand-in for the live cloud SDK's EGL render surface (com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface); the SDK renders natively and is not served. */
package com.qihoo.livecloud.view.elgcore;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

/** The GL surface a player renders into. */
public class SurfaceTextureEGLSurface {

    /** Events of the surface the player draws into. */
    public interface SurfaceTextureListener {
        void onFirstFrameAvailable();

        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

        void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);
    }

    /** Result of a snapshot of the surface. */
    public interface SurfaceTextureSnapshotListener {
        void onError(int what, String msg);

        void onSuccess(Bitmap bitmap);
    }

    private SurfaceTexture recordSurface;

    /** Frames are also drawn into this recording surface. */
    public void setRecordSurface(SurfaceTexture surfaceTexture) {
        recordSurface = surfaceTexture;
    }
}
