package com.qihoo.render.ve.params;

/**
 * Sizes, rotation and strengths a face makeup draw uses.
 */
public class MakeupParams {
    public int inWidth;
    public int inHeight;
    public int outWidth;
    public int outHeight;
    public int rotation;
    public float level1;
    public float level2;
    public float level3;
    public float level4;

    public MakeupParams() {
    }
}
