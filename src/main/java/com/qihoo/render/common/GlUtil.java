/*
 * Wraps GLES 2.0 calls that build programs, textures and client buffers. createProgram compiles
 * both shaders through loadShader and links them, and createProgramFromRaw first reads the sources
 * through readRawText. The texture makers each generate and bind a texture, then apply the same
 * linear, edge-clamped sampling in setParams. Failures are logged under one tag and reported as 0,
 * -1 or empty text rather than thrown.
 */
package com.qihoo.render.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2 helpers: programs, textures, buffers and error checks.
 */
public final class GlUtil {

    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /** Logs the last GL error; -1 when there was one, else 0. */
    public static int checkGlError(String op) {
        // glGetError returns and clears one recorded error flag per call; any others stay set for
        // later checks.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
            return -1;
        }
        return 0;
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A compile status of 0 means failure; the shader is deleted so that a failed compile
        // leaves no object behind, and callers get 0.
        if (compiled[0] == 0) {
            Log.e(TAG, "could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** A linked program of the two shaders, or 0 when either fails. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vs == 0) {
            return 0;
        }
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fs == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // On a failed link the program is deleted and 0 is returned, the same value that marks a
        // failed shader.
        if (linked[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int createProgramFromRaw(Context context, int vertexRes, int fragmentRes) {
        return createProgram(readRawText(context, vertexRes), readRawText(context, fragmentRes));
    }

    /** The text of a raw resource (a shader), or "" when it cannot be read. */
    public static String readRawText(Context context, int resId) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = context.getResources().openRawResource(resId);
             BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = r.readLine()) != null) {
                // readLine drops line endings, so one is added back; without it the source would
                // be a single line and a // comment would hide the rest.
                sb.append(line).append('\n');
            }
        } catch (IOException | RuntimeException e) {
            // A read error keeps whatever lines were read so far, possibly none.
            Log.e(TAG, "cannot read raw resource " + resId, e);
        }
        return sb.toString();
    }

    /** A new texture of the target with linear filtering and edge clamping. */
    public static int createTexture(int target) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        // The new texture stays bound to the target, so setParams and any later upload act on it.
        GLES20.glBindTexture(target, tex[0]);
        setParams(target);
        return tex[0];
    }

    /** A new empty RGBA texture of the size, its id also stored in ids[0]. */
    public static int createTexture(int width, int height, int[] ids, int target) {
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        setParams(target);
        // A null pixel pointer allocates width by height RGBA storage without filling it, as a
        // render target needs.
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        return ids[0];
    }

    /** A new texture holding the bitmap. */
    public static int loadTexture(int target, Bitmap bitmap) {
        int id = createTexture(target);
        // A null bitmap gives a texture with parameters set but no image.
        if (bitmap != null) {
            GLUtils.texImage2D(target, 0, bitmap, 0);
        }
        return id;
    }

    private static void setParams(int target) {
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // GLES 2 requires edge clamping for textures whose sizes are not powers of two.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // The buffer uses four bytes per float, is direct, and is in native byte order so GL can
        // read it; 8 coords give 32 bytes.
        FloatBuffer fb = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(coords);
        // Rewinds after put so GL reads from the first value.
        fb.position(0);
        return fb;
    }
}
