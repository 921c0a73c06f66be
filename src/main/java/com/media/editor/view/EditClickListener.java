/*
 * Opens the subtitle editor for the tapped child view, handing the editor fragment both the child
 * and its sticker; unlike the other child-view listeners, it does not check transparency first.
 */
package com.media.editor.view;

import android.view.View;

import com.media.editor.view.SubtitleView.BaseChildView;

class EditClickListener implements View.OnClickListener {

    final BaseChildView childView;
    final SubtitleView subtitleView;

    EditClickListener(BaseChildView childView, SubtitleView subtitleView) {
        this.childView = childView;
        this.subtitleView = subtitleView;
    }

    @Override
    public void onClick(View v) {
        childView.subtitleView.editFragment.openSubtitleEdit(childView, childView.sticker);
    }
}
