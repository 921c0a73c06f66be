/*
 * Gives the dialog's search field input focus and then shows the soft keyboard for it, in that
 * order.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.Course.ViewUtil;

class FocusSearchInputTask implements Runnable {

    final Fragment_Music_Search_Dialog dialog;

    FocusSearchInputTask(Fragment_Music_Search_Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.searchEdit.requestFocus();
        ViewUtil.showKeyboard(dialog.searchEdit);
    }
}
