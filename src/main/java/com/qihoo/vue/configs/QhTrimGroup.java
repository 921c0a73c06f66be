package com.qihoo.vue.configs;

/**
 * The clips a trimmer extracts frames from.
 */
public class QhTrimGroup {
}
