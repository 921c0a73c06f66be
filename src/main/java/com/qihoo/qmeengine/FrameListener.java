package com.qihoo.qmeengine;

import android.graphics.SurfaceTexture;

/**
 * Tells the native side of a {@link SurfaceHelper} that a decoded frame is ready in its texture.
 */
class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    private final SurfaceHelper helper;

    FrameListener(SurfaceHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        helper.frameAvailable(helper.nativePtr);
    }
}
