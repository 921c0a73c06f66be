package com.media.editor.view.immersive;

import android.os.Build;

/**
 * Immersive (translucent status bar) dialogs.
 */
public class ImmersiveUtil {

    /** A window can draw under a translucent status bar from Android 4.4 on. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
