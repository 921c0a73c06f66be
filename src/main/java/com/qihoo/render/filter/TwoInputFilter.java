/*
 * A filter whose fragment shader samples a second texture: after the parent binds the first input,
 * the second is bound to unit 1 and named through the inputImageTexture2 uniform.
 */
package com.qihoo.render.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.qihoo.recorder.R;

import java.nio.FloatBuffer;

public class TwoInputFilter extends ShaderFilter {
    private int secondTexture;
    private int secondTextureLocation;
    public TwoInputFilter(Context context) {
        super(context);
    }

    /**
     * The second texture is bound with the same target as the first, so both must be of that kind;
     * call setSecondTexture beforehand, since the field starts at 0.
     */
    @Override
    protected void prepareDraw(int texName, int texTarget, int texUnit, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
        super.prepareDraw(texName, texTarget, texUnit, vertexBuffer, texBuffer);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(texTarget, secondTexture);
        GLES20.glUniform1i(secondTextureLocation, 1);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.fragment_shader_twoinput;
    }

    @Override
    protected void bindLocations(int programId) {
        super.bindLocations(programId);
        secondTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
    }

    public void setSecondTexture(int secondTexture) {
        this.secondTexture = secondTexture;
    }
}
