/*
 * Base for the time-driven shader effects: on top of ShaderFilter's setup it feeds the iGlobalTime
 * and iResolution uniforms. Callers set the values with setGlobalTime and setResolution. Locations
 * are looked up in bindLocations, and the stored values are uploaded in every prepareDraw, so a
 * change takes effect on the next draw.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;
import android.opengl.GLES20;

import com.qihoo.render.common.GlUtil;
import com.qihoo.render.filter.ShaderFilter;

import java.nio.FloatBuffer;

public class GlobalTimeFilter extends ShaderFilter {
    protected int globalTimeLocation;
    private float globalTime;

    protected int resolutionLocation;
    /**
     * Width and height as floats for the vec2 uniform; both stay zero until setResolution is
     * called.
     */
    private float[] resolution = new float[2];


    public GlobalTimeFilter(Context context) {
        super(context);
    }

    @Override
    protected void prepareDraw(int textureId, int textureTarget, int textureUnit, FloatBuffer displayVerticesBuffer, FloatBuffer textureCoordinatesBuffer) {
        super.prepareDraw(textureId, textureTarget, textureUnit, displayVerticesBuffer, textureCoordinatesBuffer);

        // Uploads after the base setup, which must have made this program current, otherwise the
        // uniforms would go to another program.
        GLES20.glUniform1f(globalTimeLocation, globalTime);
        GlUtil.checkGlError("glUniform1f");
        GLES20.glUniform2fv(resolutionLocation, 1, resolution, 0);
        GlUtil.checkGlError("glUniform2fv");
    }

    public void setGlobalTime(float globalTime) {
        this.globalTime = globalTime;
    }

    public void setResolution(int width, int height) {
        this.resolution[0] = width;
        this.resolution[1] = height;
    }


    @Override
    protected void bindLocations(int programId) {
        super.bindLocations(programId);
        globalTimeLocation = GLES20.glGetUniformLocation(programId, "iGlobalTime");
        resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
    }
}
