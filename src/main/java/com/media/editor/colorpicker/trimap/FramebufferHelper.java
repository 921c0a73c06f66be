package com.media.editor.colorpicker.trimap;

import static android.opengl.GLES20.*;

/**
 * Static framebuffer helpers. Each call needs a current GL context on the calling thread.
 */
class FramebufferHelper {

    static int createFramebuffer() {
        int[] ids = new int[1];
        glGenFramebuffers(1, ids, 0);
        GlErrorChecker.checkGlError("createFramebuffer");
        return ids[0];
    }

    /** Makes texture the framebuffer's colour target. */
    static void attachTexture(int framebuffer, int texture) {
        glBindFramebuffer(GL_FRAMEBUFFER, framebuffer);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, texture, 0);
        GlErrorChecker.checkGlError("attachTexture");
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
    }

    /** Deletes the framebuffer and its colour texture; negative ids are skipped. */
    static void deleteFramebuffer(int framebuffer, int texture) {
        if (texture >= 0) {
            TextureHelper.deleteTexture(texture);
        }
        if (framebuffer >= 0) {
            glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        }
    }
}
