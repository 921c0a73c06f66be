/*
 * Draws an external OES texture: it binds the input as GL_TEXTURE_EXTERNAL_OES rather than 2D and
 * uses the external-texture fragment shader with the base vertex shader.
 */
package com.qihoo.render.filter;

import android.content.Context;
import android.opengl.GLES11Ext;

import com.qihoo.recorder.R;
import com.qihoo.render.common.GlUtil;

import java.nio.FloatBuffer;

public class ExternalTextureFilter extends ShaderFilter {

    private static final float[] textureCoords = {
            0.0f, 1.0f, // 左上
            1.0f, 1.0f, // 右上
            0.0f, 0.0f, // 左下
            1.0f, 0.0f, // 右下
    };
    /**
     * Texture coordinates in triangle-strip order top-left, top-right, bottom-left, bottom-right,
     * giving t = 1 along the top edge. Each vertex has 2 floats, matching the 8-byte stride in
     * prepareDraw.
     */
    public static final FloatBuffer textureCoordsBuffer = GlUtil.createFloatBuffer(textureCoords);

    public ExternalTextureFilter(Context context) {
        super(context);
    }

    @Override
    protected void prepareDraw(int programId, int targetTex, int textureId, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        // The targetTex argument is ignored; draw passes GL_TEXTURE_2D, and the input texture is
        // bound to the external target instead.
        int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        super.prepareDraw(programId, textureTarget, textureId, vertexBuffer, texCoordBuffer);
    }

    @Override
    protected int getVertexShaderRes() {
        return R.raw.vertex_shader_texmat;
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.fragment_shader_ext;
    }
}
