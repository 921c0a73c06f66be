/*
 * Drives the render-thread side of a Transcoder's surface mode. onStarted creates one external OES
 * texture and SurfaceTexture per input, then wakes transcode. getPresentationTime latches every
 * input, hands the textures to the effect processor with the timestamp that dispatchFrame left in
 * lastPtsUs, and marks the frame rendered. onStopped frees those objects and wakes transcode
 * again. All state lives in the owner's package-private fields.
 */
package com.qihoo.recorder.transcode;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;

import com.qihoo.render.common.GlUtil;
import com.qihoo.render.executor.RenderExecutor;

import java.nio.ByteBuffer;

final class RenderCallback implements RenderExecutor.ExecutorCallback {

    final Transcoder owner;

    RenderCallback(Transcoder owner) {
        this.owner = owner;
    }

    @Override
    public long onStarted() {
        for (int i = 0; i < owner.inputPaths.length; i++) {
            owner.textureIds[i] = GlUtil.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            owner.surfaceTextures[i] = new SurfaceTexture(owner.textureIds[i]);
            owner.frameListeners[i] = owner.new FrameListener(i);
            owner.surfaceTextures[i].setOnFrameAvailableListener(owner.frameListeners[i]);
        }
        if (owner.effectProcessor != null) {
            owner.effectProcessor.onRenderInit(owner.contextRef.get(), owner.textureIds, owner.rotation, owner.mWidth, owner.mHeight);
        }
        if (owner.readPixels) {
            owner.muxer.initReadPixel(owner.mWidth, owner.mHeight, Build.VERSION.SDK_INT);
        }
        // transcode is blocked in waitForWakeup until this point, and only after it does transcode
        // give the readers these SurfaceTextures as their output.
        owner.notifyWaiter();
        return 0;
    }

    @Override
    public long getPresentationTime(Object object) {
        for (int i = 0; i < owner.inputPaths.length; i++) {
            try {
                // If any input fails to latch, the job is cancelled and failed, and wall-clock
                // milliseconds are returned instead of a frame time.
                owner.surfaceTextures[i].updateTexImage();
            } catch (Exception e) {
                e.printStackTrace();
                owner.cancel();
                owner.notifyFailed();
                return System.currentTimeMillis();
            }
        }
        long presentTimeUs = owner.lastPtsUs;
        if (owner.readPixels) {
            if (owner.effectProcessor != null) {
                owner.effectProcessor.onFrame(owner.surfaceTextures, presentTimeUs, owner.muxer);
            }
            owner.muxer.notifyReadPixel(presentTimeUs);
            owner.muxer.unBind();
        } else {
            if (owner.effectProcessor != null) {
                owner.effectProcessor.onFrame(owner.surfaceTextures, presentTimeUs, null);
            }
        }
        // Converts microseconds to nanoseconds, e.g. 40,000 becomes 40,000,000.
        long presentTimeNs = presentTimeUs * 1000;
        // Releases dispatchFrame, which polls in waitFrameRendered for this flag.
        owner.markFrameRendered();
        return presentTimeNs;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onStopped() {
        for (int i = 0; i < owner.inputPaths.length; i++) {
            owner.surfaceTextures[i].release();
        }
        GLES20.glDeleteTextures(owner.textureIds.length, owner.textureIds, 0);
        if (owner.effectProcessor != null) {
            owner.effectProcessor.onRelease();
        }
        if (owner.readPixels) {
            owner.muxer.unInitReadPixel();
        }
        owner.notifyWaiter();
        // This is set after the wake-up, so transcode can skip its second waitForWakeup when this
        // method has already run.
        owner.awaitingStop = false;
    }

    @Override
    public void onPixelsRead(ByteBuffer pixels) {
    }
}
