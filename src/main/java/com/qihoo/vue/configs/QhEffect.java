/*
 * Lists the visual effects the engine can put on a clip, as plain constants that carry no data.
 */
package com.qihoo.vue.configs;

/**
 * The engine's visual effects; effectNormal applies none.
 */
public enum QhEffect {
    effectNormal,
    effectFalshWhite,
    effectSplitScreenVerGray3x1,
    effectSplitScreenVer2x1,
    effectSplitScreenVer3x1,
    effectSplitScreen2x2,
    effectSplitScreen2x3,
    effectSplitScreen3x3,
    effectSplitScreen4x4,
    effectSplitScreenHorGray1x3,
    effectSplitScreenHor1x3,
    effectSplitScreenHor1x2,
    effectSoulSwing,
    effectDryUp,
    effectStretch,
    effectBrightEdge,
    effectCoolRotation,
    effectFilmMagic,
    effectVirtualMirror,
    effectEGlow,
    effectUltimateColor,
    effectWalk,
    /**
     * The trailing comma is allowed in Java and adds no constant.
     */
    effectMultiScreen,
}
