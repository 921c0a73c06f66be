package com.qihoo.render.common;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A full-screen quad with interleaved positions and texture coordinates (x, y, u, v), turned and
 * flipped as asked, and the texture it samples.
 */
public class RenderHelper {

    private static final int STRIDE = 16;
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private int[] textures;

    public RenderHelper() {
    }

    /** The quad with its texture turned by a multiple of 90 degrees and optionally mirrored. */
    public FloatBuffer getVertexBuffer(int rotation, boolean flipX) {
        int turns = ((rotation % 360) + 360) % 360 / 90;
        float[] data = new float[16];
        for (int i = 0; i < 4; i++) {
            int t = i;
            // turning the texture moves each corner's coordinates one corner on per 90 degrees
            int[] ring = {0, 1, 3, 2};
            int pos = 0;
            for (int k = 0; k < 4; k++) {
                if (ring[k] == i) {
                    pos = k;
                }
            }
            t = ring[(pos + turns) % 4];
            float u = TEX_COORDS[t * 2];
            float v = TEX_COORDS[t * 2 + 1];
            data[i * 4] = POSITIONS[i * 2];
            data[i * 4 + 1] = POSITIONS[i * 2 + 1];
            data[i * 4 + 2] = flipX ? 1f - u : u;
            data[i * 4 + 3] = v;
        }
        return GlUtil.createFloatBuffer(data);
    }

    /** Points the two attributes into the interleaved buffer; -1 on a GL error. */
    public int bindBuffer(FloatBuffer buffer, int positionLocation, int texCoordLocation) {
        buffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, STRIDE, buffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        buffer.position(2);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, STRIDE, buffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        buffer.position(0);
        return GlUtil.checkGlError("bindBuffer");
    }

    /** A new texture for the shader type (0 = camera OES, else 2D); its id is also in ids[0]. */
    public int createTexture(int shaderType, int[] ids) {
        textures = ids;
        ids[0] = GlUtil.createTexture(target(shaderType));
        return ids[0];
    }

    /** Binds the texture with its sampling parameters; -1 on a GL error. */
    public int setupTexture(int shaderType) {
        if (textures != null) {
            GLES20.glBindTexture(target(shaderType), textures[0]);
        }
        return GlUtil.checkGlError("setupTexture");
    }

    public void release() {
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
    }

    private static int target(int shaderType) {
        return shaderType == 0 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
    }
}
