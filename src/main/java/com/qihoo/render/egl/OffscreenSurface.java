package com.qihoo.render.egl;

/**
 * An offscreen (pbuffer) EGL surface of a fixed size.
 */
public class OffscreenSurface extends EglSurface {

    public OffscreenSurface(FrameSource core, int width, int height) {
        super(core);
        createOffscreenSurface(width, height);
    }
}
