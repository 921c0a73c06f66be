package com.qihoo.vue.internal.data;

/**
 * The kind of change applied to the video.
 */
public enum ConfigUpdateVideoType {
    enumNothing,
    enumConfigTypeEffect,
    enumConfigTypeLut,
    enumConfigTypeTransition,
    enumConfigSpeed,
    enumConfigLayerAdjust,
    enumConfigBlendModel,
    enumConfigWaterMark,
    enumConfigInflexion,
    enumConfigPixelation,
    enumConfigBeauty,
}
