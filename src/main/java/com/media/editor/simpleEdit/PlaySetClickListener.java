package com.media.editor.simpleEdit;

import android.view.View;

/**
 * A tap on the shade behind the play settings closes the replace panel when it is shown.
 */
class PlaySetClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    PlaySetClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (this.fragment.isReplacePanelShown) {
            this.fragment.hideReplacePanel();
        }
    }
}
