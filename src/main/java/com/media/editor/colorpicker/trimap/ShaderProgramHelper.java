/*
 * Compiles GLSL sources into shaders, links them into a program and deletes programs. It returns 0
 * as the failure value, which callers such as GlowStage check before drawing. Compile and link
 * errors go to the log along with the driver's info log.
 */
package com.media.editor.colorpicker.trimap;

import android.util.Log;

import static android.opengl.GLES20.*;

/**
 * Static shader program helpers. Each call needs a current GL context on the calling thread.
 */
class ShaderProgramHelper {

    /** Compiles and links the two shaders; 0 when either fails. */
    static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = glCreateProgram();
        glAttachShader(program, vertex);
        glAttachShader(program, fragment);
        glLinkProgram(program);
        int[] status = new int[1];
        glGetProgramiv(program, GL_LINK_STATUS, status, 0);
        // While attached, the shaders are only flagged for deletion, so the linked program keeps
        // working and they are freed together with it.
        glDeleteShader(vertex);
        glDeleteShader(fragment);
        if (status[0] != GL_TRUE) {
            Log.e("glnode", "link failed: " + glGetProgramInfoLog(program));
            glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = glCreateShader(type);
        glShaderSource(shader, source);
        glCompileShader(shader);
        int[] status = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, status, 0);
        // A status of 0 means compilation failed. The shader is deleted, and the 0 returned makes
        // createProgram give up.
        if (status[0] == 0) {
            Log.e("glnode", "compile failed: " + glGetShaderInfoLog(shader));
            glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    static void deleteProgram(int program) {
        // GL never hands out program name 0, so the failure result and the ids reset by destroy
        // are skipped.
        if (program > 0) {
            glDeleteProgram(program);
        }
    }
}
