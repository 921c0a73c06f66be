package com.qihoo.vue.configs;

/**
 * The pan-and-zoom motion of a picture clip.
 */
public enum QhKenburns {
    None,
    ZoomOut,
}
