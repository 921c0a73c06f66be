package com.media.editor.colorpicker.trimap;

/**
 * A stage of the colour-pick render chain. All methods run on the GL thread; render takes the
 * previous stage's output texture (-1 for the first stage).
 */
public abstract class RenderNode {

    public void init() {
    }

    public void update() {
    }

    public abstract void render(int inputTexture);

    public void destroy() {
    }
}
