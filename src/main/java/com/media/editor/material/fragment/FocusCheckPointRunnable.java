/*
 * Marks a play checkpoint on the editor context, then triggers the dialog's play action;
 * exceptions from either are printed and swallowed.
 */
package com.media.editor.material.fragment;

import com.media.editor.uiInterface.editor_context;

class FocusCheckPointRunnable implements Runnable {

    final FragmentFocusChange dialog;

    FocusCheckPointRunnable(FragmentFocusChange focusChange) {
        this.dialog = focusChange;
    }

    @Override
    public void run() {
        try {
            // 标记检查点后播放
            editor_context.getInstance().check_point("FragmentDialogFocusChange", "play");
            dialog.onPlayClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
