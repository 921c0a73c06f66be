package com.qihoo.vue.configs;

/**
 * The picture adjustments of a layer; the last constant only ends the list.
 */
public enum QhLayerAdjust {
    BRIGHTNESS,
    CONTRAST,
    EXPOSURE,
    OFFSET,
    TEMPERATURE,
    TINT,
    SATURATION,
    HUE,
    VIBRANCE,
    VIGNETTE,
    DISPERSION,
    FADE,
    HIGHLIGHT,
    SHADOW,
    FILM_GRAIN,
    SHARPEN,
    LAYER_ADJUST_MAX,
}
