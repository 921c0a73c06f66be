/*
 * Runnable that hides the editor helper's dialog when the current progress sticker has showDialog
 * set, then clears the flag so a later run does nothing. With no progress sticker it does nothing.
 */
package com.media.editor.fragment;

import com.media.editor.helper.EditorHelper;
import com.media.editor.uiInterface.editor_context;

class DialogDismissTask implements Runnable {

    private final Fragment_Edit fragment;

    DialogDismissTask(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (editor_context.getInstance().progressSticker != null) {
            if (editor_context.getInstance().progressSticker.showDialog) {
                EditorHelper.getInstance().hideDialog();
                editor_context.getInstance().progressSticker.showDialog = false;
            }
        }
    }

}
