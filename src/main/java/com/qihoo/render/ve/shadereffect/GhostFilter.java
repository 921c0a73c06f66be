/*
 * Blends the live frame with a frozen snapshot. On the first draw it copies the incoming texture
 * into a 270x480 framebuffer with a plain ShaderFilter and keeps that texture. Every draw then
 * binds the snapshot to texture unit 1 as inputImageTexture2 beside the current frame and runs the
 * ghost shader with the inherited time and resolution uniforms. The snapshot stays until
 * releaseFramebuffer or release drops it, after which the next draw captures a new one.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;
import android.opengl.GLES20;

import com.qihoo.recorder.R;
import com.qihoo.render.common.FrameBuffer;
import com.qihoo.render.filter.ShaderFilter;

import java.nio.FloatBuffer;

public class GhostFilter extends GlobalTimeFilter {

    private FrameBuffer ghostFramebuffer;
    /**
     * Texture of ghostFramebuffer, read in prepareDraw; meaningful only while that framebuffer
     * exists.
     */
    private int ghostTextureId;
    private int textureLocation2;
    private ShaderFilter passFilter;

    public GhostFilter(Context context) {
        super(context);
        passFilter = new ShaderFilter(context);
    }

    @Override
    public void draw(int textureId, int x, int y, int width, int height, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
        // The snapshot is taken once and kept regardless of later width or height changes.
        if (ghostFramebuffer == null) {
            int ghostWidth = 270;
            int ghostHeight = 480;
            ghostFramebuffer = new FrameBuffer(ghostWidth, ghostHeight);

            ghostFramebuffer.bind();
            passFilter.draw(textureId, 0, 0, ghostWidth, ghostHeight, vertexBuffer, texBuffer);
            ghostFramebuffer.unbind();
            ghostTextureId = ghostFramebuffer.getTexId();
        }
        super.draw(textureId, x, y, width, height, vertexBuffer, texBuffer);
    }

    @Override
    protected void prepareDraw(int textureId, int textureTarget, int textureBindUnit, FloatBuffer displayVerticesBuffer, FloatBuffer textureCoordinatesBuffer) {
        super.prepareDraw(textureId, textureTarget, textureBindUnit, displayVerticesBuffer, textureCoordinatesBuffer);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // Binds the snapshot to unit 1 after the base setup has bound the main input, so the
        // shader gets both.
        GLES20.glBindTexture(textureTarget, ghostTextureId);
        GLES20.glUniform1i(textureLocation2, 1);
        // Makes unit 0 active again so the active unit is not left at 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.fragment_shader_ghost;
    }

    public void releaseFramebuffer() {
        if (ghostFramebuffer != null) {
            ghostFramebuffer.release();
            ghostFramebuffer = null;
        }
    }

    @Override
    public void release() {
        super.release();
        releaseFramebuffer();
    }

    @Override
    protected void bindLocations(int programId) {
        super.bindLocations(programId);
        // Runs with the other location lookups, before any prepareDraw; glGetUniformLocation
        // returns -1 if the shader lacks this name, and uploads to -1 are ignored by GL.
        textureLocation2 = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
    }
}
