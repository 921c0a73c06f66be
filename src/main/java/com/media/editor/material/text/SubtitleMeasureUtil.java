package com.media.editor.material.text;

/**
 * The text measuring of com.media.editor.material.color.SubtitleMeasureUtil, under the name the
 * template packaging page imports.
 */
public class SubtitleMeasureUtil extends com.media.editor.material.color.SubtitleMeasureUtil {
}
