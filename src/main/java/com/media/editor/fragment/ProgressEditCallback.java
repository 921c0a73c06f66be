/*
 * Applies a text change from the progress text editor. It refreshes the container list, writes the
 * new text into the progress sticker item at the given index, then marks the edit, posts the
 * sticker event, saves the list and updates the frame slide strip. With no progress sticker, only
 * the list is refreshed.
 */
package com.media.editor.fragment;

import com.media.editor.material.fragment.ProgressEditTextFragment;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.video.data.ProgressSticker;

class ProgressEditCallback implements ProgressEditTextFragment.TextEditListener {

    final ProgressTextContainerListener parent;

    ProgressEditCallback(ProgressTextContainerListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTextEdited(int index, String oldText, String newText) {
        // Refreshed even when there is no progress sticker.
        parent.container.refreshList();
        ProgressSticker sticker = editor_context.getInstance().progressSticker;
        if (sticker != null) {
            ProgressSticker.Item item = sticker.texts.get(index);
            // A null item is skipped, but the sticker is still marked edited, posted and saved.
            if (item != null) {
                item.text = newText;
            }
            EventLogger.logEventByName("qhme_video_progressText_apply");

            // Order: mark edited, post the sticker event, save with listToFile, then redraw the
            // strip. parent.parent.fragment is the Fragment_Edit reached through the container
            // listener and the pop listener.
            parent.parent.fragment.editHelper2.setEdited(true);
            parent.parent.fragment.postProgressStickerEvent(sticker);
            editor_context.getInstance().listToFile();

            parent.parent.fragment.frameSlideFragment.updateProgressSticker(sticker);
        }
    }

}
