/*
 * Logs OpenGL ES errors: each helper reads one pending error with glGetError and, if there is one,
 * writes it to the error log with a caller-supplied label.
 */
package com.media.editor.colorpicker.trimap;

import android.opengl.GLES20;
import android.util.Log;

public class GlErrorChecker {
    static void checkGlErrorDefault(){
        checkGlError("100");
    }
    static void checkGlError(String code){
        int error = GLES20.glGetError();
        if(error > 0){
            Log.e("shiyang","code "+code+" shiyang gl error = "+error);
        }
    }
    static void checkGlErrorCode(int code){
        checkGlError(""+code);
    }
}
