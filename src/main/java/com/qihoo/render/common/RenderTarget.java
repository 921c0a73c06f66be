package com.qihoo.render.common;

/**
 * Where a capture is drawn: an offscreen frame buffer of the capture size.
 */
public class RenderTarget extends FrameBuffer {

    public RenderTarget(int width, int height) {
        super(width, height);
    }
}
