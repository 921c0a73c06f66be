package com.qihoo.vue.configs;

/**
 * A clip's colour filter; Normal leaves the picture as it is.
 */
public enum QhFilter {
    Normal,
}
