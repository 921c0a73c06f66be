/*
 * Base class for GL drawing nodes, with empty lifecycle hooks for subclasses to override.
 * logGlError reads one pending error flag from glGetError and logs it tagged with the given
 * number. checkGlError uses the tag 100.
 */
package com.media.editor.colorpicker;

import android.opengl.GLES20;
import android.util.Log;

public class GLNode {
    GLNode(){

    }

    public void update(){

    }

    public void init(){

    }

    public void render(){

    }

    public void logGlError(int num){
        int error = GLES20.glGetError();
        if(error>0){
            Log.e("jdoe", "code " + num + " jdoe gl error = " + error);
        }
    }

    public void checkGlError() {
        logGlError(100);
    }

    public void destroy() {

    }
}
