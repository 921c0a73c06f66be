package com.media.editor.material.audio;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog shown over a background or mosaic panel.
 */
class BgDialog extends Dialog {

    BgDialog(Context context) {
        super(context);
    }
}
