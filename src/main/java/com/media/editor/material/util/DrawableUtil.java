package com.media.editor.material.util;

/**
 * The background builders of com.media.editor.material.color.DrawableUtil, under the name the
 * activation code page imports.
 */
public class DrawableUtil extends com.media.editor.material.color.DrawableUtil {
}
