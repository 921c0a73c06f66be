/*
 * Keeps an offscreen render target: a width-by-height RGBA texture attached as colour to a new
 * framebuffer. Bind it to draw into the texture, unbind to go back to the default framebuffer, and
 * sample the result by getTexId.
 */
package com.qihoo.render.common;

import android.opengl.GLES20;

/**
 * An offscreen frame buffer with an RGBA texture as its colour attachment.
 */
public class FrameBuffer {
    private final int width;
    private final int height;
    private final int[] fbo = new int[1];
    private final int[] tex = new int[1];

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        GlUtil.createTexture(width, height, tex, GLES20.GL_TEXTURE_2D);
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, tex[0], 0);
        // Unbinds so that building the buffer leaves later drawing on the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        // The viewport is not part of the framebuffer, so bind sets it here; unbind leaves it as
        // it is.
        GLES20.glViewport(0, 0, width, height);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getTexId() {
        return tex[0];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
        GLES20.glDeleteFramebuffers(1, fbo, 0);
        GLES20.glDeleteTextures(1, tex, 0);
    }
}
