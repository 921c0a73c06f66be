package com.media.editor.fragment;

import android.view.View;

class CoverGiveUpCancelListener implements View.OnClickListener {

    final CoverEditBackClickListener parent;

    CoverGiveUpCancelListener(CoverEditBackClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Cancel only hides the dialog; stickers and coverEdited are kept.
        parent.fragment.bitmapHolder.dismissDialog();
    }

}
