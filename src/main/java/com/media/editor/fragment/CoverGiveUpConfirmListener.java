package com.media.editor.fragment;

import android.view.View;

class CoverGiveUpConfirmListener implements View.OnClickListener {

    final CoverEditBackClickListener parent;

    CoverGiveUpConfirmListener(CoverEditBackClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Stickers are released and coverEdited is cleared before finishing, so a later back click
        // skips the dialog.
        parent.fragment.stickerHelper.releaseFragments();
        parent.fragment.bitmapHolder.dismissDialog();
        parent.fragment.coverEdited = false;
        parent.fragment.finish();
    }

}
