package com.media.editor.video.template.packaging;

import com.media.editor.helper.EditorHelper;

/**
 * Refreshes the watermark and then hides the loading indicator.
 */
class UpdateWaterRunnable implements Runnable {
    final Fragment_Packaging_Template owner;

    UpdateWaterRunnable(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateWater();
        EditorHelper.getInstance().hideLoading();
    }
}
