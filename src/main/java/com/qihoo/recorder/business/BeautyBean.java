package com.qihoo.recorder.business;

/**
 * The camera's beauty settings: skin levels and face-shaping scales.
 */
public class BeautyBean {
    public float smoothLevel;
    public float whitenLevel;
    public float ruddyLevel;
    public float brightLevel;
    public float sharpenLevel;
    public float bigEyeScale;
    public float smallFaceScale;
    public float slimFaceScale;

    public BeautyBean() {
    }
}
