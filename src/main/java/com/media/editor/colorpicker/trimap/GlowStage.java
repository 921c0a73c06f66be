/*
 * Draws an input texture through a fragment shader into this stage's own framebuffer texture,
 * which the next stage reads through getOutputTexture. init must run first on the GL thread; it
 * creates the framebuffer, the output texture, the program and a full-screen quad. setSize gives
 * the output size and setBitmap gives the texel step that the shader reads as uStep. Each render
 * draws the quad once with those values, and destroy frees the GL objects and resets the ids so
 * that later render calls do nothing. The default shader averages the 3x3 neighbourhood, and
 * subclasses such as EdgeStage pass their own shader through the package constructor.
 */
package com.media.editor.colorpicker.trimap;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static android.opengl.GLES20.*;

/**
 * Second stage of the colour-pick chain: softens the trimap with a 3x3 blur into its own
 * framebuffer texture (getOutputTexture), so the mask edge glows out.
 */
public class GlowStage extends RenderNode {
    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main(){\n" +
            "    gl_Position = vec4(aPosition, 0.0, 1.0);\n" +
            "    vTexCoord = aTextureCoord;\n" +
            "}\n";
    private static final String BLUR_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform vec2 uStep;\n" +
            "void main(){\n" +
            "    vec4 sum = vec4(0.0);\n" +
            "    for (int x = -1; x <= 1; x++) {\n" +
            "        for (int y = -1; y <= 1; y++) {\n" +
            "            sum += texture2D(uTexture, vTexCoord + vec2(float(x), float(y)) * uStep);\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = sum / 9.0;\n" +
            "}\n";

    private final String fragmentShader;
    private int program;
    private int framebuffer = -1;
    private int outputTexture = -1;
    private int width;
    private int height;
    /**
     * These steps are used until setBitmap supplies a size. The shader offsets its samples by them
     * in texture coordinates, so 1/720 moves one texel across a 720-wide input.
     */
    private float stepX = 1 / 720.0f;
    private float stepY = 1 / 1280.0f;
    private FloatBuffer positions;
    private FloatBuffer texCoords;

    public GlowStage() {
        this(BLUR_SHADER);
    }

    /** A stage drawing its input through the given fragment shader (uTexture, uStep). */
    GlowStage(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Takes the texel step from the picked bitmap's size. */
    public void setBitmap(Bitmap bitmap) {
        // A null or zero-sized bitmap keeps the previous step, which avoids dividing by zero. A
        // 1080x1920 bitmap gives stepX = 1/1080 and stepY = 1/1920.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            stepX = 1.0f / bitmap.getWidth();
            stepY = 1.0f / bitmap.getHeight();
        }
    }

    public int getOutputTexture() {
        return outputTexture;
    }

    private static FloatBuffer buffer(float[] values) {
        // glVertexAttribPointer reads a direct buffer in native byte order, at 4 bytes per float.
        // position(0) makes GL start reading at the first value.
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }

    @Override
    public void init() {
        framebuffer = FramebufferHelper.createFramebuffer();
        outputTexture = TextureHelper.createTexture();
        FramebufferHelper.attachTexture(framebuffer, outputTexture);
        program = ShaderProgramHelper.createProgram(VERTEX_SHADER, fragmentShader);
        // The four corners are in triangle-strip order and cover clip space from -1 to 1. The
        // texture coordinates map them onto the whole input, from 0 to 1.
        positions = buffer(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
        texCoords = buffer(new float[]{0, 0, 1, 0, 0, 1, 1, 1});
    }

    @Override
    public void render(int inputTexture) {
        // program is 0 when compiling or linking failed or after destroy, and -1 is the first
        // stage's input, so nothing is drawn in either case.
        if (program <= 0 || inputTexture < 0) {
            return;
        }
        glUseProgram(program);
        glBindFramebuffer(GL_FRAMEBUFFER, framebuffer);
        // The output is sized from width and height on every render. Both stay 0 until setSize is
        // called, which gives an empty target and viewport.
        TextureHelper.resizeTexture(outputTexture, width, height, GL_RGBA);
        glViewport(0, 0, width, height);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, inputTexture);
        glUniform1i(glGetUniformLocation(program, "uTexture"), 0);
        glUniform2f(glGetUniformLocation(program, "uStep"), stepX, stepY);
        int positionLoc = glGetAttribLocation(program, "aPosition");
        int texCoordLoc = glGetAttribLocation(program, "aTextureCoord");
        glEnableVertexAttribArray(positionLoc);
        glEnableVertexAttribArray(texCoordLoc);
        // Stride 8 is two floats of 4 bytes for each vertex.
        glVertexAttribPointer(positionLoc, 2, GL_FLOAT, false, 8, positions);
        glVertexAttribPointer(texCoordLoc, 2, GL_FLOAT, false, 8, texCoords);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        GlErrorChecker.checkGlError(getClass().getSimpleName() + " render");
        glBindTexture(GL_TEXTURE_2D, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
    }

    @Override
    public void destroy() {
        ShaderProgramHelper.deleteProgram(program);
        // The ids are reset so that a later render returns early and a second destroy deletes
        // nothing, since the helpers skip these values.
        program = 0;
        FramebufferHelper.deleteFramebuffer(framebuffer, outputTexture);
        framebuffer = -1;
        outputTexture = -1;
    }
}
