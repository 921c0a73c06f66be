package com.media.editor.colorpicker;

/**
 * The callback interface used to indicate the user is done filling in the colors.
 */

public interface ColorPickerListener {

    /**
     * Called on every touch update, before the choice is confirmed or canceled.
     */
    void onColorChanged(ColorPickerDialogHelper picker, int color);

    void onColorConfirmed(ColorPickerDialogHelper picker, int color);

    void onColorCanceled(ColorPickerDialogHelper picker);
    
}
