/*
 * Fills the share page from the dialog's state: the quick-publish tip's title and note, plus a
 * line giving the video's size and length.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.TextView;

import com.media.editor.R;

/**
 * Puts the publish tip's texts and the video's size and length on the page.
 */
class RefreshUiRunnable implements Runnable {
    final FragmentDialogSharePublish dialog;

    RefreshUiRunnable(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Without a view, either not yet created or already destroyed, nothing is touched.
        View view = dialog.getView();
        if (view == null) {
            return;
        }
        if (dialog.tipData != null && dialog.tipData.publish_quick != null) {
            TextView title = view.findViewById(R.id.tv_publish_quick_title);
            if (title != null) {
                title.setText(dialog.tipData.publish_quick.title);
            }
            TextView note = view.findViewById(R.id.tv_publish_quick_note);
            if (note != null) {
                note.setText(dialog.tipData.publish_quick.note);
            }
        }
        if (dialog.mediaInfoText != null && dialog.mediaInfo != null) {
            // Integer division turns the duration into whole seconds, so width 1920, height 1080
            // and duration 65500 give "1920x1080  65s".
            dialog.mediaInfoText.setText(dialog.mediaInfo.getWidth() + "x" + dialog.mediaInfo.getHeight()
                    + "  " + dialog.mediaInfo.getDuration() / 1000 + "s");
        }
    }
}
