/*
 * Holds one drawable's placement: position, scale, anchor and three rotation angles. On draw it
 * builds a model-view matrix from them, multiplies it by the caller's projection, and hands the
 * result, the shape's buffers and its texture to a Texture2dProgram.
 */
package com.qihoo.render.common;

import android.opengl.Matrix;

/**
 * A textured shape placed on screen: position, scale, anchor and rotation.
 */
public class Sprite {
    private final Drawable2d drawable;
    private final float[] modelView = new float[16];
    private final float[] scratch = new float[16];
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float posX;
    private float posY;
    private float anchorX;
    private float anchorY;
    private float rotX;
    private float rotY;
    private float rotZ;
    /**
     * Stays -1 until setTexture is called; draw passes it on as given.
     */
    private int textureId = -1;

    public Sprite(Drawable2d drawable) {
        this.drawable = drawable;
    }

    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    /** Shifts the point the sprite turns and scales about, in units of its own size. */
    public void setAnchorOffset(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    /** Angles in degrees about the x, y and z axes. */
    public void setRotation(float x, float y, float z) {
        rotX = x;
        rotY = y;
        rotZ = z;
    }

    public void setTexture(int textureId) {
        this.textureId = textureId;
    }

    public void draw(Texture2dProgram program, float[] projection, float[] texMatrix) {
        // Vertices take these steps in reverse order: shifted by minus the anchor, scaled, turned
        // about z, then y, then x, and moved to the position. For the unit RECTANGLE, an anchor of
        // (0.5, 0) puts the midpoint of the right edge at the position.
        Matrix.setIdentityM(modelView, 0);
        Matrix.translateM(modelView, 0, posX, posY, 0f);
        if (rotX != 0) Matrix.rotateM(modelView, 0, rotX, 1f, 0f, 0f);
        if (rotY != 0) Matrix.rotateM(modelView, 0, rotY, 0f, 1f, 0f);
        if (rotZ != 0) Matrix.rotateM(modelView, 0, rotZ, 0f, 0f, 1f);
        Matrix.scaleM(modelView, 0, scaleX, scaleY, 1f);
        Matrix.translateM(modelView, 0, -anchorX, -anchorY, 0f);
        Matrix.multiplyMM(scratch, 0, projection, 0, modelView, 0);
        program.draw(scratch, drawable.getVertexArray(), drawable.getVertexCount(), texMatrix,
                drawable.getTexCoordArray(), textureId);
    }
}
