package com.qihoo.vue.configs;

/**
 * How a picture-in-picture layer blends onto the layers below; the engine takes the ordinal as its
 * blend_model. The last constant only ends the list.
 */
public enum QhLayerCombine {
    NORMAL,
    SCREEN,
    SOFT_LIGHT,
    HARD_LIGHT,
    DARKEN,
    COLOR_BURN,
    LIGHTEN,
    LINEAR_DODGE,
    LINEAR_BURN,
    LAYER_COMBINE_MAX,
}
