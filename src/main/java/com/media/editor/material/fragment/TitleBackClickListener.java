package com.media.editor.material.fragment;

import android.view.View;

/**
 * The title bar's confirm button closes the sticker container.
 */
class TitleBackClickListener implements View.OnClickListener {
    final FragmentSubtitleStickerContainer container;

    TitleBackClickListener(FragmentSubtitleStickerContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.dismiss();
    }
}
