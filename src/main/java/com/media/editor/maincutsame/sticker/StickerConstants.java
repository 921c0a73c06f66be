/*
 * Static mutable fields shared process-wide; any class may overwrite them.
 */
package com.media.editor.maincutsame.sticker;

public class StickerConstants {
    public static StickerStoreBean currentBean;

    public static boolean needTransparentBg;
    public static boolean pendingUpdate;
}
