/*
 * Applies a lookup-table bitmap to the main texture through the LUT fragment shader. A bitmap set
 * under the key lutbmp is uploaded at once to a texture on unit 1. prepareDraw rebinds each stored
 * LUT texture and passes the is_gray and ratio values from the base parameter maps as uniforms.
 * Bitmaps handed in are recycled by release.
 */
package com.qihoo.render.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.qihoo.recorder.R;
import com.qihoo.render.common.GlUtil;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class LutFilter extends ShaderFilter {

    private ArrayList<Integer> textureIds;

    private ArrayList<Bitmap> bitmaps;
    private Object lutCache;

    public LutFilter(Context context) {
        super(context);
        textureIds = new ArrayList<>();
    }

    /**
     * Replaces the stored list with a one-item list. The i-th bitmap goes to unit 1 + i, so this
     * single bitmap lands on unit 1.
     */
    private void setBitmap(Bitmap bitmap) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(bitmap);
        this.bitmaps = bitmaps;
        textureIds.clear();

        for (int i = 0; i < bitmaps.size(); i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i); // i+1
            int textureId = GlUtil.loadTexture(GLES20.GL_TEXTURE_2D, bitmaps.get(i));
            textureIds.add(textureId);
        }
    }

    @Override
    protected void prepareDraw(int programId, int textureTarget, int textureId, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        super.prepareDraw(programId, textureTarget, textureId, vertexBuffer, texCoordBuffer);

        for (int i = 0; i < textureIds.size(); i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            // The i-th LUT texture on unit 1 + i feeds the uniform inputImageTexture(i + 2). With
            // one LUT, i = 0 binds unit GL_TEXTURE1 and sets inputImageTexture2 to 1.
            int texture2Location = GLES20.glGetUniformLocation(this.programId, "inputImageTexture" + (i + 2));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(i));
            GLES20.glUniform1i(texture2Location, i + 1);
        }

        int isGrayLocation = GLES20.glGetUniformLocation(this.programId, "is_gray");
        int ratioLocation = GLES20.glGetUniformLocation(this.programId, "ratio");
        // Unset keys read as 0 and 0.0f from the base maps, so ratio is 0 until setFloat with the
        // key ratio is called.
        GLES20.glUniform1i(isGrayLocation, getInt("is_gray"));
        GLES20.glUniform1f(ratioLocation, getFloat("ratio"));
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.fragment_shader_small_lut;
    }

    @Override
    public void release() {
        super.release();
        // Textures are deleted after the program; the bitmaps are then recycled, so a bitmap
        // passed as lutbmp must not be used by the caller after release.
        if (textureIds != null && textureIds.size() > 0) {
            int[] ids = new int[textureIds.size()];
            for (int i = 0; i < textureIds.size(); i++) {
                ids[i] = textureIds.get(i);
            }
            GLES20.glDeleteTextures(ids.length, ids, 0);
        }

        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
    }

    @Override
    public int setObject(String key, Object value) {
        // Only lutbmp is intercepted; it is uploaded at once, needing a current GL context, and is
        // not stored in the object map. Every other key goes to the base map.
        if ("lutbmp".equals(key)) {
            setBitmap((Bitmap) value);
        } else {
            super.setObject(key, value);
        }
        return 0;
    }
}
