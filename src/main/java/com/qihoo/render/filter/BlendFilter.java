/*
 * Draws the main texture together with two overlay bitmaps, each with its own blend-type integer,
 * through the blend fragment shader. The overlay textures are generated when the program's
 * locations are bound. setTexture1 and setTexture2 upload bitmaps into them on units 1 and 2, and
 * prepareDraw rebinds them on every draw and passes the blend types, leaving unit 0 to the main
 * input. All methods issue GL calls and need the filter's GL context current.
 */
package com.qihoo.render.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.qihoo.recorder.R;
import com.qihoo.render.common.GlUtil;

import java.nio.FloatBuffer;

public class BlendFilter extends ShaderFilter {

    /**
     * Two texture names for overlays 1 and 2, allocated in bindLocations; null until then, so
     * setTexture1, setTexture2 and prepareDraw need a program to have been built first.
     */
    private int[] textures;

    private int texture1Location;
    private int texture2Location;

    /**
     * Blend modes passed to the shader as plain ints; 0 until set.
     */
    private int blendType1;
    private int blendType2;
    private int blendType1Location;
    private int blendType2Location;

    public BlendFilter(Context context) {
        super(context);
    }

    @Override
    protected void prepareDraw(int programId, int textureTarget, int textureId, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        super.prepareDraw(programId, textureTarget, textureId, vertexBuffer, texCoordBuffer);
        // 图片2，取别的字段
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // Overlay 1 is on unit 1; the sampler uniform takes the unit index 1, not the texture
        // name.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glUniform1i(texture1Location, 1);
        GlUtil.checkGlError("glUniform1i");

        // Overlay 2 is on unit 2, matching the value 2 given to its sampler.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        GLES20.glUniform1i(texture2Location, 2);
        GlUtil.checkGlError("glUniform1i");

        // Sent on every draw, so a blend type changed through setTexture1 or setTexture2 without a
        // bitmap takes effect on the next draw.
        GLES20.glUniform1i(blendType1Location, blendType1);
        GLES20.glUniform1i(blendType2Location, blendType2);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.fragment_shader_blend;
    }

    /**
     * A null bitmap keeps whatever is already uploaded and only changes the blend type. With a
     * bitmap, linear filtering and edge clamping are set and the image is uploaded as level 0.
     */
    public void setTexture1(Bitmap bitmap, int blendType) {
        if (bitmap != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            // linear magnification
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
            // linear interpolation
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR);
            // edge conditions
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);
            // Load the bitmap into the current texture through the Android API
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        blendType1 = blendType;
    }

    /**
     * Same steps as setTexture1, but for overlay 2 on unit 2.
     */
    public void setTexture2(Bitmap bitmap, int blendType) {
        if (bitmap != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
            // linear magnification
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
            // linear interpolation
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR);
            // edge conditions
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);
            // Load the bitmap into the current texture through the Android API
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        blendType2 = blendType;
    }

    @Override
    public void release() {
        super.release();
        // Runs after the program is deleted; when rebuildProgram calls release, the following
        // createProgram runs bindLocations, which generates a fresh pair.
        GLES20.glDeleteTextures(2, textures, 0);
    }

    @Override
    protected void bindLocations(int programId) {
        super.bindLocations(programId);
        // A name missing from the shader yields location -1, and glUniform calls on -1 are
        // ignored.
        texture1Location = GLES20.glGetUniformLocation(programId, "inputImageTexture1");
        texture2Location = GLES20.glGetUniformLocation(programId, "inputImageTexture2");

        blendType1Location = GLES20.glGetUniformLocation(programId, "blendType1");
        blendType2Location = GLES20.glGetUniformLocation(programId, "blendType2");

        // This runs from the ShaderFilter constructor, before BlendFilter's own field
        // initializers. Because textures declares no initializer, the array assigned here survives
        // construction.
        textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
    }
}
