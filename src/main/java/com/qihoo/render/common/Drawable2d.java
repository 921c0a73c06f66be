package com.qihoo.render.common;

import java.nio.FloatBuffer;

/**
 * A shape to draw: its vertices and texture coordinates.
 */
public class Drawable2d {

    /** The identity texture matrix. */
    public static final float[] DEFAULT_TEX_MATRIX = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /** The built-in shapes: a unit square, or a square filling clip space. */
    public enum Prefab {
        RECTANGLE,
        FULL_RECTANGLE,
    }

    private static final float[] RECTANGLE_COORDS = {-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f};
    private static final float[] FULL_RECTANGLE_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer vertexArray;
    private final FloatBuffer texCoordArray;

    public Drawable2d(Prefab shape) {
        vertexArray = GlUtil.createFloatBuffer(shape == Prefab.RECTANGLE ? RECTANGLE_COORDS : FULL_RECTANGLE_COORDS);
        texCoordArray = GlUtil.createFloatBuffer(TEX_COORDS);
    }

    public FloatBuffer getVertexArray() {
        return vertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return texCoordArray;
    }

    public int getVertexCount() {
        return 4;
    }
}
