/*
 * Takes the confirmed color from the picker dialog, passes it to the DigColorPop callback if set,
 * and for a picture-in-picture sticker stores it as the wipe color and pushes the change to the
 * editor.
 */
package com.media.editor.colorpicker;

import com.media.editor.material.MaterialManager;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;

class ColorPickerCallback implements ColorPickerDialogFragment.OnColorPickedListener {
    final ChromaKeyTask controller;

    ColorPickerCallback(ChromaKeyTask controller) {
        this.controller = controller;
    }

    @Override
    public void onColorPicked(int color) {
        if(controller.callback!=null){
            controller.callback.setDigColor(color);
        }
        if(controller.sticker!=null) {
            if(controller.sticker instanceof PIPVideoSticker){
                // The seek queue is cleared before the sticker and its wipe color are updated in
                // the editor.
                PlayerLayoutControler.getInstance().clearSeekVector();
                controller.sticker.setWipeColor(color);
                editor_context.getInstance().updatePipSticker((PIPVideoSticker) controller.sticker,(com.media.editor.material.MaterialCallback) null);
                editor_context.getInstance().getPipEditor().updatePipWipeColor((PIPVideoSticker) controller.sticker, true);
            }
        }
    }

}
