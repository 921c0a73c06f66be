/*
 * Runs its fragment shader like the other GlobalTimeFilters, but first rebuilds the mipmap chain
 * of the input texture on every frame.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;
import android.opengl.GLES20;

import com.qihoo.recorder.R;

import java.nio.FloatBuffer;

public class FocusShiftFilter extends GlobalTimeFilter {


    public FocusShiftFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_focus_shift_frag;
    }

    @Override
    public void draw(int textureId, int x, int y, int width, int height, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Regenerates all mip levels from level 0 of the current frame, so the shader can sample
        // blurred levels; the 2D binding is reset to 0 afterwards.
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        super.draw(textureId, x, y, width, height, vertexBuffer, texBuffer);
    }
}
