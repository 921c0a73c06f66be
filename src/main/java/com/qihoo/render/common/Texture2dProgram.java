/*
 * Compiles one shader pair that places vertices by uMVPMatrix and transforms texture coordinates
 * by uTexMatrix before sampling a 2D texture, and caches the uniform and attribute locations. draw
 * sets all of them on each call from client-side buffers. Afterwards it unbinds the program and
 * the texture, so no binding carries over between draws.
 */
package com.qihoo.render.common;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A program that draws a 2D texture through an MVP and a texture matrix.
 */
public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D,
    }

    /**
     * Only x and y of the transformed texture coordinate are kept for the fragment shader.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    private int programHandle;
    /**
     * Locations are looked up once, after linking, and reused by every draw.
     */
    private final int mvpLocation;
    private final int texMatrixLocation;
    private final int positionLocation;
    private final int texCoordLocation;

    public Texture2dProgram(ProgramType type) {
        programHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
        mvpLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
    }

    /** Draws the texture on the shape. */
    public void draw(float[] mvpMatrix, FloatBuffer vertices, int vertexCount, float[] texMatrix,
                     FloatBuffer texCoords, int textureId) {
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Matrices are passed untransposed, in the column-major layout that android.opengl.Matrix
        // produces.
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // A stride of 8 is two floats of four bytes each: every buffer holds tightly packed x,y or
        // u,v pairs.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertices);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        // With Drawable2d's four corners ordered bottom-left, bottom-right, top-left, top-right,
        // the strip draws the quad as two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        GLES20.glDeleteProgram(programHandle);
        // -1 marks the program as deleted.
        programHandle = -1;
    }
}
