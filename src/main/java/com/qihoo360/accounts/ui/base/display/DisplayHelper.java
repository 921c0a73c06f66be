package com.qihoo360.accounts.ui.base.display;

import android.content.Context;

/**
 * Sizes of the accounts dialogs on this screen.
 */
public class DisplayHelper {

    /** The width of a dialog: the screen's shorter side less a 32dp margin on each side. */
    public static int getDialogWidth(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels);
        return side - (int) (64 * metrics.density);
    }
}
