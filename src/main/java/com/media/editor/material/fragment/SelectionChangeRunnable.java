package com.media.editor.material.fragment;

import com.media.editor.uiInterface.editor_context;

/**
 * After a focus choice is committed, plays the clip's section so the change can be seen.
 */
class SelectionChangeRunnable implements Runnable {
    final FragmentDialogFocusChange dialog;

    SelectionChangeRunnable(FragmentDialogFocusChange dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            editor_context.getInstance().check_point("FragmentDialogFocusChange", "play");
            dialog.playSection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
