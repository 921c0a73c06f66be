/*
 * Mutable settings for one effect instance: resource path, position, start time and scale; reset
 * restores defaults, with scale back at 1.
 */
package com.qihoo.render.ve.boom;

public class BoomEffectBean {
    public String resourcePath;
    public float positionX;
    public float positionY;
    public int startTime;
    public float scale = 1.0f;

    public void reset() {
        resourcePath = null;
        positionX = 0;
        positionY = 0;
        startTime = 0;
        scale = 1.0f;
    }
}
