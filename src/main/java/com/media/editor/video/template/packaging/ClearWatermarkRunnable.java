/*
 * Runnable that removes the watermark from the shared editor context; the owner fragment is stored
 * but run does not use it.
 */
package com.media.editor.video.template.packaging;

import com.media.editor.uiInterface.editor_context;

class ClearWatermarkRunnable implements Runnable {
    final Fragment_Packaging_Template owner;

    ClearWatermarkRunnable(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        editor_context.getInstance().clearWatermark();
    }
}
