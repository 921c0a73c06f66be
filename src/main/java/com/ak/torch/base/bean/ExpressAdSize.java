package com.ak.torch.base.bean;

/**
 * Width and height asked for an express (template) ad, in dp.
 */
public class ExpressAdSize {
    private final int width;
    private final int height;

    public ExpressAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
