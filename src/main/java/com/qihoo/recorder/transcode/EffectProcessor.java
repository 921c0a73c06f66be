package com.qihoo.recorder.transcode;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.qihoo.recorder.encoder.MediaEncoder;

/**
 * Draws the effects of a transcode on its GL thread: set up once with the input textures, then
 * called for each frame, and released when the render stops.
 */
public interface EffectProcessor {

    void onRenderInit(Context context, int[] textureIds, int rotation, int width, int height);

    /** encoder is given only when pixels are read back for it, else null. */
    void onFrame(SurfaceTexture[] surfaceTextures, long videoPts, MediaEncoder encoder);

    void onRelease();
}
