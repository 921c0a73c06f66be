package com.qihoo.vue.configs;

/**
 * The picture enhancements of a clip.
 */
public enum QhEnhancement {
    Brightness,
    Contrast,
    Saturation,
    Sharpness,
    Vignetting,
    ColorTemperature,
}
