/*
 * Base GL filter: compiles a vertex and fragment program from raw resources at construction, looks
 * up its standard attribute and uniform locations, and draws a textured quad as a four-vertex
 * triangle strip. Each draw selects the program, calls prepareDraw to bind the input texture on
 * unit 0, the vertex and texture-coordinate buffers and both matrices, then optionally sets a
 * viewport and draws. Subclasses change shaders or add uniforms by overriding the resource
 * getters, bindLocations and prepareDraw. Typed key-value maps hold parameters that subclasses
 * read while drawing.
 */
package com.qihoo.render.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.qihoo.recorder.R;
import com.qihoo.render.common.GlUtil;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 *  可以绘制到屏幕或者是FBO
 *  绘制的位置通过glViewport决定
 *
 */
public class ShaderFilter {

    /**
     * Stays -1 until a program is built; release deletes a program only when it is not -1.
     */
    protected int programId = -1;
    /**
     * One map per type; a key stored under one type is not visible to the getters of the others.
     */
    private Map<String, Integer> intParams = new HashMap<>();
    private Map<String, Long> longParams = new HashMap<>();
    private Map<String, Float> floatParams = new HashMap<>();
    private Map<String, Object> objectParams = new HashMap<>();

    /**
     * Identity by default and uploaded on every prepareDraw.
     */
    protected float[] mMVPMatrix = new float[16];
    protected float[] texMatrix;

    protected int positionLocation;
    protected int texCoordLocation;
    protected int texMatrixLocation;
    protected int mvpMatrixLocation;
    protected int textureLocation;

    /**
     * Sets the viewport to the given rectangle and leaves it set afterwards; the other draw
     * overload uses whatever viewport is current.
     */
    public void draw(int textureId, int x, int y, int width, int height, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        GLES20.glUseProgram(programId);

        int textureTarget = GLES20.GL_TEXTURE_2D;
        // The program must be in use before prepareDraw, because glUniform calls apply to the
        // current program.
        prepareDraw(programId, textureTarget, textureId, vertexBuffer,  texCoordBuffer);

        // Set the viewport.
        GLES20.glViewport(x, y, width, height);
        // Draw the rect.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Calls overridable getters and bindLocations from the constructor, so subclass overrides run
     * before the subclass's own field initializers. With a null context no program is built and
     * programId stays -1.
     */
    public ShaderFilter(Context context) {
        // 单位矩阵 4*4
        Matrix.setIdentityM(mMVPMatrix, 0);
        // 单位矩阵
        texMatrix = new float[16];
        Matrix.setIdentityM(texMatrix, 0);
        if (context != null) {
            loadShaders(context);
        }
    }

    /**
     * Called by both draw overloads. Subclasses call this first and then bind their extra textures
     * on units 1 and up, leaving unit 0 to the input.
     */
    protected void prepareDraw(int programId, int textureTarget, int textureId, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        // Set the texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        // The sampler reads from texture unit 0.
        GLES20.glUniform1i(textureLocation, 0);
        // Enable the "aPosition" vertex attribute.
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Connect vertexBuffer to "aPosition".
        final int coordsPerVertex = 2;
        // Two floats of 4 bytes each per vertex gives a stride of 8 bytes, so buffers must hold
        // tightly packed x, y pairs.
        final int vertexStride = 8;
        GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex,
                GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        // Enable the "aTextureCoord" vertex attribute.
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        // Connect texBuffer to "aTextureCoord".
        final int coordsPerTex = 2;
        final int texStride = 8;
        GLES20.glVertexAttribPointer(texCoordLocation, coordsPerTex,
                GLES20.GL_FLOAT, false, texStride, texCoordBuffer);
        // Copy the texture transformation matrix over.
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        // Copy the MVP matrix.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mMVPMatrix, 0);
    }

    /**
     * 使用当前viewport绘制纹理
     */
    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        GLES20.glUseProgram(programId);

        int textureTarget = GLES20.GL_TEXTURE_2D;
        prepareDraw(programId, textureTarget, textureId, vertexBuffer,  texCoordBuffer);

        // Draw the rect.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * 加载着色器程序
     * @param context 用于读取raw资源
     */
    protected void loadShaders(Context context) {
        programId = createProgramFromResources(context, getVertexShaderRes(), getFragmentShaderRes());
    }

    protected int getVertexShaderRes() {
        return R.raw.vertex_shader_texmat;
    }

    protected int getFragmentShaderRes() {
        return R.raw.fragment_shader_base;
    }


    /**
     * This is the overridable release, so a subclass also frees its own GL objects before the new
     * program's locations are bound.
     */
    protected void rebuildProgram(String vertexShader, String fragmentShader) {
        release();
        programId = createProgram(vertexShader, fragmentShader);
    }

    /**
     * Takes fragment shader source text, not a file name, and pairs it with the texmat vertex
     * shader read from raw resources.
     */
    protected void loadProgramFromAsset(Context context, String fragmentShader) {
        String vertexShader = GlUtil.readRawText(context, R.raw.vertex_shader_texmat);
        programId = createProgram(vertexShader, fragmentShader);
    }

    /**
     * Both program builders run bindLocations on the new program, so the location fields follow
     * the latest program built.
     */
    protected int createProgram(String vertexShader, String fragmentShader) {
        int program = GlUtil.createProgram(vertexShader, fragmentShader);
        bindLocations(program);
        return program;
    }

    /**
     * Names must match those in the shaders; a missing name yields -1.
     */
    protected void bindLocations(int programId) {
        textureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        texMatrixLocation = GLES20.glGetUniformLocation(programId, "uTexMatrix");
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
    }

    protected int createProgramFromResources(Context context, int vertexRes, int fragmentRes) {
        int program = GlUtil.createProgramFromRaw(context, vertexRes, fragmentRes);
        bindLocations(program);
        return program;
    }

    /**
     * The base filter never reports being finished.
     */
    public boolean isFinished() {
        return false;
    }

    public int setInt(String key, int value) {
        intParams.put(key, value);
        return 0;
    }

    public int setLong(String key, long value) {
        longParams.put(key, value);
        return 0;
    }
    public int setFloat(String key, float value) {
        floatParams.put(key, value);
        return 0;
    }
    public int setObject(String key, Object value) {
        objectParams.put(key, value);
        return 0;
    }


    /**
     * Missing keys read as 0, so an unset parameter and a stored 0 look the same.
     */
    public int getInt(String key) {
        Integer integer = intParams.get(key);
        return integer == null ? 0 : integer;
    }

    public long getLong(String key) {
        Long value = longParams.get(key);
        return value == null ? 0 : value;
    }

    public float getFloat(String key) {
        Float value = floatParams.get(key);
        return value == null ? 0 : value;
    }
    public Object getObject(String key) {
        return objectParams.get(key);
    }

    public void release() {
        if (programId != -1) {
            GLES20.glDeleteProgram(programId);
        }
    }

    /**
     * 默认mMVPMatrix为初始化为单位矩阵
     * @param MVPMatrix
     */
    public void setMVPMatrix(float[] MVPMatrix) {
        // Keeps the caller's array instead of copying it, so later edits to that array affect
        // subsequent draws.
        mMVPMatrix = MVPMatrix;
    }

    /**
     * As with setMVPMatrix, the caller's array is kept rather than copied.
     */
    public void setTexMatrix(float[] texMatrix) {
        this.texMatrix = texMatrix;
    }
}
