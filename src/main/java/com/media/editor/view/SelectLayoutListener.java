package com.media.editor.view;

import android.widget.RelativeLayout;

/**
 * Shows the control box of a sticker selected with isShow after the next layout pass, as
 * ActionLayoutListener does. hasCreatedNew tells whether the sticker was just created.
 */
class SelectLayoutListener extends ActionLayoutListener {
    final boolean hasCreatedNew;

    SelectLayoutListener(SubtitleView subtitleView, RelativeLayout actionContainer, boolean hasCreatedNew,
                         SubtitleView.BaseChildView childView) {
        super(subtitleView, actionContainer, childView);
        this.hasCreatedNew = hasCreatedNew;
    }
}
