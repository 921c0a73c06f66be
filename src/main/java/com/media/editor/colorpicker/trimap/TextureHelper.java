/*
 * Static helpers that create, size, fill and delete 2D GL textures by id. The resize and upload
 * helpers bind the target texture on the active unit and leave it bound there, while createTexture
 * unbinds when done.
 */
package com.media.editor.colorpicker.trimap;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static android.opengl.GLES20.*;
import static com.media.editor.colorpicker.trimap.GlErrorChecker.checkGlErrorDefault;

public class TextureHelper {

    /**
     * Null pixel data allocates wid × hei storage without content; color serves as both internal
     * format and pixel format, and a negative id only logs.
     */
    static void resizeTexture(int texId, int wid, int hei, int color){
        if (texId>=0){
            glBindTexture(GL_TEXTURE_2D, texId);
            glTexImage2D(GL_TEXTURE_2D, 0, color, wid, hei,
                    0, color, GL_UNSIGNED_BYTE, null);
        }else{
            Log.e("glnode","glnode SMGLTextureUtils updateTextureBySize tex id < 0");
        }
    }

    static void uploadBitmap(int texId, Bitmap bitmap, int color){
        if (bitmap != null){
            int sizeW=bitmap.getWidth();
            int sizeH=bitmap.getHeight();

            // Four bytes per pixel fits ARGB_8888 bitmaps; position is reset to 0 after the copy
            // so GL reads from the first pixel.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(sizeW * sizeH * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            bitmap.copyPixelsToBuffer(byteBuffer);
            byteBuffer.position(0);

            //将纹理绑定到此纹理单元
            glBindTexture(GL_TEXTURE_2D, texId);
            //也是将之前的创建的bitmap确定在之前纹理的范围内
            glTexImage2D(GL_TEXTURE_2D, 0, color,
                    sizeW, sizeH, 0,
                    color, GL_UNSIGNED_BYTE, byteBuffer);
        }else{
            Log.e("glnode","glnode SMGLTextureUtils updateTextureByBitmap bitmap is null cannot update texture");
        }

    }

    /**
     * Returns the new texture id, configured for nearest minification, linear magnification and
     * edge clamping.
     */
    static int createTexture() {
        final int[] textureHandle = new int[1];

        // 生成texture
        glGenTextures(1, textureHandle, 0);
        checkGlErrorDefault();
        Log.e("glnode","glnode SMGLTextureUtils generateTexture id = " + textureHandle[0]);

        // 绑定texture
        glBindTexture(GL_TEXTURE_2D, textureHandle[0]);
        checkGlErrorDefault();

        //Set Filter methods
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        checkGlErrorDefault();
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        checkGlErrorDefault();
        //Set Edge methods
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        checkGlErrorDefault();
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        checkGlErrorDefault();

        // Unbinding stops later calls on this unit from changing the new texture by accident.
        glBindTexture(GL_TEXTURE_2D, 0);
        checkGlErrorDefault();

        return textureHandle[0];
    }


    /**
     * Wraps the id in a one-element array, the form glDeleteTextures takes.
     */
    static void deleteTexture(int id){
        int [] out = new int[1];
        out[0] = id;
        glDeleteTextures(1,out ,0);
    }
}
